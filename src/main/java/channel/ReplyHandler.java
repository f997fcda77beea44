package channel;

// Reply to a basic message (BasicMessageChannel.Reply role).
public interface ReplyHandler {
    void reply(Object message);
}
