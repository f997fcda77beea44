package app.wrapper;

// Marker shared by the merged classes that stand in for media controller proxies.
public interface MediaControllerProxy {
    // Pass-through of a controller request (DispatchAdapter overrides it with a binder check).
    default Object convert(Object request) {
        return request;
    }
}
