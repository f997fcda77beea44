package hotupdate;

import android.content.res.AssetManager;

/** Plain stand-in for FlutterJNI reading assets through the patch's AssetManager (null = the APK's). */
public class PatchAssets {
    public final AssetManager assets;

    public PatchAssets(AssetManager assets) {
        this.assets = assets;
    }
}
