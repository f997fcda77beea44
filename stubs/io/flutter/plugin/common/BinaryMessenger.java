// Stand-in for Flutter's BinaryMessenger: in-process, so messages and replies are plain objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    void send(String channel, Object message, BinaryReply callback);

    default void send(String channel, Object message) {
        send(channel, message, null);
    }

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
