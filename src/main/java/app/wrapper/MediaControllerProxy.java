package app.wrapper;

// Marker shared by the merged classes that stand in for media controller proxies.
public interface MediaControllerProxy {
}
