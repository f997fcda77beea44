// Stand-in for the Flutter engine's messenger: an in-process pipe with two ends (platform, Dart). Each end
// maps channel name to handler; send() runs the other end's handler at once and passes its reply to the callback.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartMessenger implements app.messaging.BinaryMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    public final DartMessenger peer;

    public DartMessenger() {
        this.peer = new DartMessenger(this);
    }

    private DartMessenger(DartMessenger peer) {
        this.peer = peer;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : r -> { };
        BinaryMessageHandler handler = peer.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply);
        } catch (RuntimeException e) {
            Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
            reply.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
