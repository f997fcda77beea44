/*
 * Holds the Android Context given at construction, for renderers built from this configuration.
 */
package app.player;

import android.content.Context;

public class RendererConfig {
    public final Context context;

    public RendererConfig(Context context) {
        this.context = context;
    }
}
