// Stand-in for Flutter's MethodChannel. Reply envelope (in place of the codec): [value] = success,
// [code, message, details] = error, null = not implemented.
package io.flutter.plugin.common;

import android.util.Log;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Result that answers through a messenger reply. */
    public static class Reply implements Result {
        public final BinaryMessenger.BinaryReply reply;

        public Reply(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        public void success(Object result) {
            reply.reply(Collections.singletonList(result));
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
        }

        public void notImplemented() {
            reply.reply(null);
        }
    }

    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Reply(reply);
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // Details stay null here; Flutter's channel also sends the stack trace.
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : envelope -> deliver(envelope, callback));
    }

    /** Unpacks a reply envelope into the callback. */
    public static void deliver(Object envelope, Result callback) {
        if (envelope == null) {
            callback.notImplemented();
            return;
        }
        List<?> list = (List<?>) envelope;
        if (list.size() == 1) {
            callback.success(list.get(0));
        } else {
            callback.error((String) list.get(0), (String) list.get(1), list.get(2));
        }
    }
}
