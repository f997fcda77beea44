package app.bridge;

import app.messaging.BinaryMessenger;
import app.messaging.EventSink;
import app.messaging.EventStreamHandler;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The app's event channel: "listen"/"cancel" calls in, events out on the same channel name. */
public class SessionEntryHandler {
    /** Event sink under both names, sending to the other end of the messenger. */
    public static class Sink extends EventChannel.Sink implements EventSink {
        public Sink(BinaryMessenger messenger, String name) {
            super(messenger, name);
        }
    }

    public final BinaryMessenger messenger;
    public final String name;

    public SessionEntryHandler(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(EventStreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            MethodChannel.Result result = new MethodChannel.Reply(reply);
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new Sink(messenger, name));
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    /** Track selections handed over per entry key (MultiTask kind 13). */
    public final java.util.Map<Object, app.audio.TrackSelection> selections = new java.util.concurrent.ConcurrentHashMap<>();

    public void handle(app.audio.TrackSelection selection, java.util.Map.Entry entry) {
        selections.put(entry.getKey(), selection);
    }
}
