/*
 * Turns a raw channel reply into a VoidReply error: anything that is not a List reports a
 * channel-error naming the channel.
 */
package app.replies;

import io.flutter.plugins.camera.VoidReply;
import io.flutter.plugins.camera.FlutterError;
import java.util.List;

// Pigeon reply: no reply is a channel error; a list of 3 or more is [code, message, details].
public class ChannelReply implements io.flutter.plugin.common.BinaryMessenger.BinaryReply {
    public final VoidReply callback;
    public final String channel;
    public final int kind;

    public ChannelReply(VoidReply callback, String channel, int kind) {
        this.callback = callback;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.error(new FlutterError("channel-error", "Unable to establish connection on channel: \"" + channel + "\".", ""));
            return;
        }
        List list = (List) reply;
        // A list of more than one element is read as code, message and details at indices 0, 1 and
        // 2; shorter lists send nothing to the callback.
        if (list.size() > 1) {
            callback.error(new FlutterError((String) list.get(0), (String) list.get(1), list.get(2)));
        }
    }
}
