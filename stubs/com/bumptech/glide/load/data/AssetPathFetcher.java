// Stand-in for Glide's AssetPathFetcher; kind 0 opens the asset as a stream.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetPathFetcher implements DataFetcher {
    public final AssetManager assetManager;
    public final String path;
    public final int kind;
    public Object data;

    public AssetPathFetcher(AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }

    /**
     * Returns the data directly; Glide's loadData reports it to a DataCallback instead.
     */
    @Override
    public Object loadData() throws IOException {
        data = kind == 0 ? assetManager.open(path) : assetManager.openFd(path);
        return data;
    }

    @Override
    public void cleanup() {
        try {
            if (data instanceof InputStream) ((InputStream) data).close();
            else if (data instanceof java.io.Closeable) ((java.io.Closeable) data).close();
        } catch (IOException ignored) {
        }
    }
}
