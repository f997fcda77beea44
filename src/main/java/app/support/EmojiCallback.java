package app.support;

/** Emoji font load outcome (EmojiCompat loader callback role). */
public interface EmojiCallback {
    default void onLoaded(Object metadata) {
    }

    void onFailure(Throwable error);
}
