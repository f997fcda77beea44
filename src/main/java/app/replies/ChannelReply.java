package app.replies;

import io.flutter.plugins.camera.O_2;
import io.flutter.plugins.camera.z_2;
import java.util.List;

// Pigeon reply: no reply is a channel error; a list of 3 or more is [code, message, details].
public class ChannelReply implements io.flutter.plugin.common.BinaryMessenger.BinaryReply {
    public final O_2 callback;
    public final String channel;
    public final int kind;

    public ChannelReply(O_2 callback, String channel, int kind) {
        this.callback = callback;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.a(new z_2("channel-error", "Unable to establish connection on channel: \"" + channel + "\".", ""));
            return;
        }
        List list = (List) reply;
        if (list.size() > 1) {
            callback.a(new z_2((String) list.get(0), (String) list.get(1), list.get(2)));
        }
    }
}
