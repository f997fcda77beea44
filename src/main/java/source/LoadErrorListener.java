/*
 * Captures every argument of a load error so the notification can run later, for example after
 * being posted to a handler. run reads the registry stored in holder.secondary and calls
 * notifyLoadError on that registry's listener with the saved values.
 */
package source;

import android.util.Pair;

import java.io.IOException;

// Posted task that forwards a load error to the registry's listener (kind 1).
public class LoadErrorListener implements Runnable {
    public final app.bridge.SharedStateHolder holder;
    public final Pair ids;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;
    public final int kind;

    public LoadErrorListener(app.bridge.SharedStateHolder holder, Pair ids, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled, int kind) {
        this.holder = holder;
        this.ids = ids;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    @Override
    public void run() {
        // holder.secondary must be a MediaSourceRegistry, or the cast throws ClassCastException.
        EventListener listener = ((playlist.MediaSourceRegistry) holder.secondary).listener;
        // ids.first holds the window index and is unboxed, so a null there throws
        // NullPointerException; ids.second holds the period id.
        listener.notifyLoadError((Integer) ids.first, (PeriodId) ids.second, loadInfo, loadData, error, wasCanceled);
    }
}
