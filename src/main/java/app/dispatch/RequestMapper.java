package app.dispatch;

import app.model.Request;

import java.util.HashMap;
import java.util.Map;

/** Maps an internal request to the view handed to callbacks (url and method). */
public final class RequestMapper {
    public static Object fromRequest(Request request) {
        Map<String, Object> view = new HashMap<>();
        view.put("url", request.url);
        view.put("method", request.method);
        return view;
    }
}
