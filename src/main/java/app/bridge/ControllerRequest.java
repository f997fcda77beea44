package app.bridge;

// Request from a media controller (package and uid of the caller).
public class ControllerRequest {
    public final String packageName;
    public final int uid;

    public ControllerRequest(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }
}
