// Stand-in for Flutter's MethodCall: a method name and its arguments (a Map, a JSONObject, or anything).
package io.flutter.plugin.common;

import java.util.Map;
import org.json.JSONObject;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        if (arguments instanceof JSONObject) return (T) ((JSONObject) arguments).opt(key);
        throw new ClassCastException();
    }

    /**
     * Other argument types give false here, where Flutter's MethodCall throws ClassCastException.
     */
    public boolean hasArgument(String key) {
        if (arguments instanceof Map) return ((Map<?, ?>) arguments).containsKey(key);
        return arguments instanceof JSONObject && ((JSONObject) arguments).has(key);
    }
}
