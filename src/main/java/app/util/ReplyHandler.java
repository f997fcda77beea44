package app.util;

import io.flutter.plugins.camera.O_2;

// Same pigeon reply as app.replies.ChannelReply, under the name EventTask uses.
public class ReplyHandler extends app.replies.ChannelReply {
    public ReplyHandler(O_2 callback, String channel, int kind) {
        super(callback, channel, kind);
    }
}
