// Stand-in for Flutter's EventChannel: "listen"/"cancel" method calls come in; events go out on the same
// channel name as reply envelopes ([event], [code, message, details], null = end of stream).
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;

public class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Sink that sends events to the other end of the messenger. */
    public static class Sink implements EventSink {
        public final BinaryMessenger messenger;
        public final String name;

        public Sink(BinaryMessenger messenger, String name) {
            this.messenger = messenger;
            this.name = name;
        }

        public void success(Object event) {
            messenger.send(name, Collections.singletonList(event));
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            messenger.send(name, Arrays.asList(errorCode, errorMessage, errorDetails));
        }

        public void endOfStream() {
            messenger.send(name, null);
        }
    }

    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            MethodChannel.Result result = new MethodChannel.Reply(reply);
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new Sink(messenger, name));
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
