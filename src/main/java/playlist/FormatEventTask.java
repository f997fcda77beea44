/*
 * Runnable that delivers one format event to the playlist's event listener when it runs.
 */
package playlist;

import android.util.Pair;

// Posted format event: kind 1 upstream discarded, else downstream format changed.
public class FormatEventTask implements Runnable {
    public final app.bridge.SharedStateHolder holder;
    public final Pair ids;
    public final source.LoadData loadData;
    public final int kind;

    public FormatEventTask(app.bridge.SharedStateHolder holder, Pair ids, source.LoadData loadData, int kind) {
        this.holder = holder;
        this.ids = ids;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The listener is read at run time from holder.secondary, which must be a
        // MediaSourceRegistry. Whichever listener is set when the task runs is the one notified.
        source.EventListener listener = ((MediaSourceRegistry) holder.secondary).listener;
        if (kind == 1) {
            // ids must hold an Integer window index first and a PeriodId second.
            listener.notifyUpstreamDiscarded((Integer) ids.first, (source.PeriodId) ids.second, loadData);
        } else {
            listener.computeDownstreamFormatChanged((Integer) ids.first, (source.PeriodId) ids.second, loadData);
        }
    }
}
