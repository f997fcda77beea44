package loaders;

import android.content.res.AssetManager;

// Makes the fetcher for one asset path (AssetUriLoader.AssetFetcherFactory).
public interface AssetFetcherSource {
    com.bumptech.glide.load.data.DataFetcher createAssetFetcher(AssetManager assetManager, String path);
}
