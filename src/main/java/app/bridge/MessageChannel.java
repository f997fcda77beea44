package app.bridge;

import app.replies.ChannelReply;
import io.flutter.plugin.common.BinaryMessenger;

// Pigeon BasicMessageChannel: sends a value on a named channel; the reply goes to the ChannelReply.
public class MessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final Object codec;
    public final Object taskQueue;
    public final int kind;

    public MessageChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
        this.kind = kind;
    }

    public void send(Object message, ChannelReply reply) {
        messenger.send(name, message, reply == null ? null : reply::reply);
    }
}
