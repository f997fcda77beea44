package app.messaging;

// Reply to a basic message (key event channel).
public interface MessageReply {
    void onKeyEventReply(Object reply);
}
