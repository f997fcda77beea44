// Stand-in for Flutter's EventChannel sink: events go out on the channel name as reply envelopes
// ([event], [code, message, details], null = end of stream).
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;

public class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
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
}
