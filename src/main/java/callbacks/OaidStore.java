package callbacks;

// The app-wide OAID holder.
public class OaidStore {
    public static OaidStore current = new OaidStore();

    public volatile String oaid;
}
