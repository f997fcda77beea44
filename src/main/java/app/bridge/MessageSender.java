package app.bridge;

import io.flutter.plugin.common.BinaryMessenger;

// Same pigeon channel as MessageChannel, under the name EventTask uses.
public class MessageSender extends MessageChannel {
    public MessageSender(BinaryMessenger messenger, String name, Object codec, Object taskQueue, int kind) {
        super(messenger, name, codec, taskQueue, kind);
    }
}
