package streamsharing;

// The stream-sharing use case (only its class is used as a config value).
public class StreamSharing {
}
