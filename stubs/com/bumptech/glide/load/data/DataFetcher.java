// Stand-in for Glide's DataFetcher.
package com.bumptech.glide.load.data;

public interface DataFetcher {
    Object loadData() throws java.io.IOException;

    void cleanup();
}
