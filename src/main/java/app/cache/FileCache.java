package app.cache;

import androidx.lifecycle.W_2;

import app.key.CacheKey;

import java.io.File;

/** Disk cache role: files by key. */
public interface FileCache {
    File getFile(CacheKey key);

    void putFile(CacheKey key, W_2 writer);

    void flush();
}
