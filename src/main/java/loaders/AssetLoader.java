/*
 * Decides whether a model is an asset uri. For one that is, it passes the asset manager and the
 * relative path to its AssetFetcherSource, which builds the fetcher.
 */
package loaders;

import android.content.res.AssetManager;
import android.net.Uri;

// Loads file:///android_asset/... uris (Glide AssetUriLoader); load gives the asset fetcher.
public class AssetLoader implements ResourceLoader {
    public final int kind;
    public final AssetManager assetManager;
    public final AssetFetcherSource source;

    public AssetLoader(int kind, AssetManager assetManager, AssetFetcherSource source) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.source = source;
    }

    @Override
    public boolean handles(Object model) {
        // Non-Uri models and uris with no path segments are rejected before the first segment is
        // read.
        if (!(model instanceof Uri)) return false;
        Uri uri = (Uri) model;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public Object load(Object model) {
        // Path after "/android_asset/".
        String path = ((Uri) model).toString().substring("file:///android_asset/".length());
        return source.createAssetFetcher(assetManager, path);
    }
}
