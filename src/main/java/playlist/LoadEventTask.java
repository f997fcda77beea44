/*
 * Runnable that forwards one load event, with its load info and data, to the playlist's listener
 * when it runs.
 */
package playlist;

import android.util.Pair;

// Posted load event: kind 2 started, 1 canceled, else completed.
public class LoadEventTask implements Runnable {
    public final app.bridge.SharedStateHolder holder;
    public final Pair ids;
    public final source.LoadInfo loadInfo;
    public final source.LoadData loadData;
    public final int kind;

    public LoadEventTask(app.bridge.SharedStateHolder holder, Pair ids, source.LoadInfo loadInfo, source.LoadData loadData, int kind) {
        this.holder = holder;
        this.ids = ids;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // holder.secondary is cast to MediaSourceRegistry and its current listener is used, so the
        // listener set when the task runs, not when it was posted, is notified.
        source.EventListener listener = ((MediaSourceRegistry) holder.secondary).listener;
        // ids holds the window index as an Integer and the period id; a null first element fails
        // on unboxing.
        int window = (Integer) ids.first;
        source.PeriodId id = (source.PeriodId) ids.second;
        switch (kind) {
            case 2:
                listener.notifyLoadStarted(window, id, loadInfo, loadData);
                return;
            case 1:
                listener.notifyLoadCanceled(window, id, loadInfo, loadData);
                return;
            // Any kind other than 1 or 2, such as 0, reports completion.
            default:
                listener.notifyLoadCompleted(window, id, loadInfo, loadData);
        }
    }
}
