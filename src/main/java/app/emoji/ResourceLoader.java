package app.emoji;

import app.support.EmojiCallback;

/** Loads the emoji metadata and reports through the callback. */
public interface ResourceLoader {
    void initialize(EmojiCallback callback);
}
