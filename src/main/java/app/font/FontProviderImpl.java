package app.font;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executor;

/** Loads the emoji font from a font provider's content authority on its executor. */
public class FontProviderImpl {
    public final Object lock = new Object();
    public final Context context;
    public final String authority;
    public Executor executor;
    public FontCallbackAdapter callback;

    public FontProviderImpl(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void setCallback(FontCallbackAdapter callback) {
        Executor run;
        synchronized (lock) {
            this.callback = callback;
            run = executor;
        }
        if (run != null) {
            run.execute(this::load);
        } else {
            load();
        }
    }

    void load() {
        FontCallbackAdapter cb;
        synchronized (lock) {
            cb = callback;
        }
        // Any Throwable raised in this block, including the null-stream case, goes to onFailed,
        // and try-with-resources closes the stream.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority))) {
            if (in == null) {
                throw new IllegalStateException("Font provider " + authority + " returned no font");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 or 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            cb.onLoaded(out.toByteArray());
        } catch (Throwable e) {
            cb.onFailed(e);
        }
    }
}
