/*
 * Called with the same binding type on attaching to and detaching from the engine.
 */
package app.plugin;

/** FlutterPlugin role. */
public interface EngineHook {
    void onAttachedToEngine(EngineBinding binding);

    void onDetachedFromEngine(EngineBinding binding);
}
