package app.messaging;

// Reply to a basic message (key event channel).
public interface MessageReply extends io.flutter.plugin.common.BinaryMessenger.BinaryReply {
    void onKeyEventReply(Object reply);

    default void reply(Object reply) {
        onKeyEventReply(reply);
    }
}
