package app.mapping;

// Tagged logger.
public class MediaLog {
    public final String tag;

    public MediaLog(String tag) {
        this.tag = tag;
    }

    public void d(String msg) {
        android.util.Log.d(tag, msg);
    }
}
