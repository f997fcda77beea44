/*
 * Registers a handler on a named messenger channel and turns runtime failures inside it into an
 * error reply.
 */
package app.messaging;

import android.util.Log;
import app.plugin.ReplyResult;
import io.flutter.plugin.common.MethodCall;

/** Method channel for the app's handlers: wraps each incoming call as a MethodCallRequest. */
public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Passing null clears the channel's handler; otherwise this lambda replaces any handler
        // under the same name.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            // A call that already is a MethodCallRequest is reused; any other call is copied by
            // method and arguments.
            MethodCallRequest request = call instanceof MethodCallRequest ? (MethodCallRequest) call : new MethodCallRequest(call.method, call.arguments);
            ReplyResult result = new ReplyResult(reply);
            try {
                handler.onMethodCall(request, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                result.error("error", e.getMessage(), null);
            }
        });
    }
}
