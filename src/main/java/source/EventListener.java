/*
 * Callback interface for the load and format events of media periods. Every method takes the
 * window index and the period id. The start, complete, cancel and error notifications also take
 * the LoadInfo. notifyLoadError further adds the IOException and whether the load was canceled.
 */
package source;

import java.io.IOException;

// Media source event listener (load and format events of one period).
public interface EventListener {
    void notifyUpstreamDiscarded(int windowIndex, PeriodId periodId, LoadData loadData);

    void computeDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData);

    void notifyLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void notifyLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void notifyLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void notifyLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);
}
