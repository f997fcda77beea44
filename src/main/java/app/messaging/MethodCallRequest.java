package app.messaging;

/** A method call as the app's handlers see it; the same object is a Flutter MethodCall. */
public class MethodCallRequest extends io.flutter.plugin.common.MethodCall {
    public MethodCallRequest(String method, Object arguments) {
        super(method, arguments);
    }

    public Object getArgument(String key) {
        return argument(key);
    }
}
