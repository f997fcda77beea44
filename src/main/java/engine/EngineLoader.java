/*
 * Records a two-step loader setup in which initialize must run before finishInitialization, which
 * keeps the engine arguments.
 */
package engine;

import android.content.Context;

/** Plain stand-in for FlutterLoader: records initialization and the engine arguments. */
public class EngineLoader {
    public boolean initialized;
    public boolean initializationComplete;
    public String[] args;

    public void initialize(Context context) {
        initialized = true;
    }

    public void finishInitialization(Context context, String[] args) {
        // Calling it out of order throws IllegalStateException and leaves args and
        // initializationComplete unchanged.
        if (!initialized) throw new IllegalStateException("initialize must be called first");
        this.args = args;
        initializationComplete = true;
    }
}
