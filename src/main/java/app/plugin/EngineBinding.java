/*
 * Bundles the Android context with the app's BinaryMessenger; EngineHook receives this binding
 * both when attached to and when detached from the engine.
 */
package app.plugin;

import android.content.Context;
import app.messaging.BinaryMessenger;

/** FlutterPluginBinding role. */
public class EngineBinding {
    public final Context context;
    public final BinaryMessenger messenger;

    public EngineBinding(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }
}
