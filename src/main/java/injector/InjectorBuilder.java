/*
 * Process-wide holder of an engine loader, asset loader and executor, created lazily on first
 * lookup.
 */
package injector;

import engine.EngineLoader;
import hotupdate.AssetLoader;
import java.util.concurrent.ExecutorService;

/** FlutterInjector (+Builder) stand-in: the process-wide loader, asset loader and executor. */
public class InjectorBuilder {
    public static boolean accessed;
    public static InjectorBuilder instance;

    public final int flags;
    public EngineLoader loader;
    public AssetLoader assetLoader;
    public ExecutorService executor;

    public InjectorBuilder(int flags) {
        this.flags = flags;
    }

    public static InjectorBuilder instance() {
        // Records that the singleton was looked up, even when it already existed.
        accessed = true;
        // A lazily made instance has flags 0 and null loader, asset loader and executor until they
        // are assigned.
        if (instance == null) instance = new InjectorBuilder(0);
        return instance;
    }
}
