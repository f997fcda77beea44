package app.util;

import io.flutter.plugins.camera.VoidReply;

// Same pigeon reply as app.replies.ChannelReply, under the name EventTask uses.
public class ReplyHandler extends app.replies.ChannelReply {
    public ReplyHandler(VoidReply callback, String channel, int kind) {
        super(callback, channel, kind);
    }
}
