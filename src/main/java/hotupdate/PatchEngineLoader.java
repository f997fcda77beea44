package hotupdate;

import bridge.PatchResources;
import engine.EngineLoader;
import java.util.concurrent.ExecutorService;

/** FlutterLoader stand-in that holds the patch's resources (null = APK) and assets. */
public class PatchEngineLoader extends EngineLoader {
    public final ExecutorService executor;
    public final PatchResources resources;
    public final PatchAssets assets;

    public PatchEngineLoader(ExecutorService executor, PatchResources resources, PatchAssets assets) {
        this.executor = executor;
        this.resources = resources;
        this.assets = assets;
    }
}
