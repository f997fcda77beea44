package hotupdate;

import android.content.res.AssetManager;

/** Plain stand-in for FlutterJNI.Factory: makes PatchAssets over the given AssetManager. */
public class AssetLoader {
    public final AssetManager assets;

    public AssetLoader(AssetManager assets) {
        this.assets = assets;
    }

    public Object create() {
        return new PatchAssets(assets);
    }
}
