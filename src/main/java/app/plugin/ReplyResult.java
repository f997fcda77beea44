package app.plugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** The result handed to app method handlers: answers through the messenger reply. */
public class ReplyResult extends MethodChannel.Reply implements MethodChannelResult, replies.MethodReply {
    public ReplyResult(BinaryMessenger.BinaryReply reply) {
        super(reply);
    }
}
