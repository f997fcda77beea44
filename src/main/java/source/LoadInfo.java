package source;

// Load event info (uri and bytes of one load).
public class LoadInfo {
    public android.net.Uri uri;
    public long bytesLoaded;
}
