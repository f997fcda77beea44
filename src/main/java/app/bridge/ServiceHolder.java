package app.bridge;

// Video renderer EventDispatcher: holder = the player's component listener.
public class ServiceHolder {
    public Object holder;

    public ServiceHolder(Object holder) {
        this.holder = holder;
    }
}
