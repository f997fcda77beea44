package app.font;

import app.support.EmojiCallback;

import java.util.concurrent.ThreadPoolExecutor;

/** Forwards a font load outcome to the emoji callback, then shuts the loader executor down. */
public final class FontCallbackAdapter {
    public final EmojiCallback callback;
    public final ThreadPoolExecutor executor;

    public FontCallbackAdapter(EmojiCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            callback.onFailure(error);
        } finally {
            executor.shutdown();
        }
    }
}
