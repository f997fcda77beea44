/*
 * Packs a target object, a second object and an int code so that one notification can run later as
 * a Runnable. run() casts both objects back to the types that kind expects and forwards the code,
 * so a constructor call with mismatched objects fails only at run time with a ClassCastException.
 * Kinds 0 to 5 cover request status, activity results, DRM acquisition, event sending and
 * listener-entry dispatch, and any other kind reports a tab scroll percentage.
 */
package app.dispatch;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

import app.activity.ResultLauncher;
import app.core.RequestCallback;
import app.core.SyncResult;
import app.data.ListenerHolder;
import app.events.EventFlag;
import app.events.ListenerEntry;
import app.listeners.EventSender;
import app.model.Request;
import app.session.ActivityLauncher;
import app.session.ContractHolder;
import app.session.ResultCallback;
import app.tabs.TabsCallback;

/**
 * Runs one of several small tasks, selected by {@code kind}, that take an int code.
 */
public final class ActionTask
implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 5 have their own case and every other value falls
     * through to the tab-scroll case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Passed through to the selected target as a status code, request code, DRM state, event id or
     * invoker argument; in kind 5 the value -1 skips the invoker.
     */
    public final int code;

    /**
     * Always builds kind 0; the mapper argument is not stored because run() converts the request
     * through RequestMapper statically.
     */
    public ActionTask(RequestCallback callback, RequestMapper mapper, Request request, int n) {
        this.kind = 0;
        this.first = callback;
        this.second = request;
        this.code = n;
    }

    /**
     * Watch the argument order: the first int is the code and the last int is the kind, so new
     * ActionTask(launcher, 5, result, 1) delivers request code 5 through case 1.
     */
    public ActionTask(Object object, int n, Object object2, int n2) {
        this.kind = n2;
        this.first = object;
        this.code = n;
        this.second = object2;
    }

    public ActionTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int n) {
        this.kind = 3;
        this.first = eventDispatcher;
        this.second = drmSessionEventListener;
        this.code = n;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RequestCallback callback = (RequestCallback) this.first;
                Request request = (Request) this.second;
                int code = this.code;
                callback.onStatusCode(RequestMapper.fromRequest(request), code);
                return;
            }
            case 1: {
                ActivityLauncher launcher = (ResultLauncher) this.first;
                Object result = ((SyncResult) this.second).value;
                // Request codes map to registration keys; a code with no key is dropped and
                // nothing is delivered.
                String key = (String) launcher.requestCodes.get(this.code);
                if (key != null) {
                    ContractHolder holder = (ContractHolder) launcher.contracts.get(key);
                    // With no callback registered for the key, the result is parked in results for
                    // later pickup and the key's pending entry is cleared.
                    if ((holder != null ? holder.callback : null) == null) {
                        launcher.pendingResults.remove(key);
                        launcher.results.put(key, result);
                    } else {
                        ResultCallback callback = holder.callback;
                        // remove() returns true only if the key was launched and not yet answered,
                        // so each launch delivers at most one result to the callback.
                        if (launcher.launchedKeys.remove(key)) {
                            callback.onResult(result);
                        }
                    }
                }
                return;
            }
            case 2: {
                ActivityLauncher launcher = (ResultLauncher) this.first;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.second;
                // The send failure is reported as an ordinary activity result, with result code 0
                // and an intent that carries the exception under the intent-sender contract's
                // extra.
                Intent intent = new Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
                launcher.dispatchResult(this.code, 0, intent);
                return;
            }
            case 3: {
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.first;
                ((DrmSessionEventListener) this.second).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.code);
                return;
            }
            case 4:
                ((EventSender) ((ListenerHolder) this.first).listeners).sendEvent(this.code, this.second);
                return;
            case 5: {
                // The copy-on-write set iterates over a snapshot, so entries added or released
                // during dispatch do not disturb this loop.
                CopyOnWriteArraySet<ListenerEntry> entries = (CopyOnWriteArraySet<ListenerEntry>) this.first;
                EventFlag flag = (EventFlag) this.second;
                for (ListenerEntry entry : entries) {
                    if (!entry.released) {
                        int code = this.code;
                        // -1 means there is no invoker argument; the entry is still marked pending
                        // and still receives the event.
                        if (code != -1) {
                            entry.invoker.invoke(code);
                        }
                        entry.pending = true;
                        flag.dispatchTo(entry.listener);
                    }
                }
                return;
            }
            default: {
                TabsCallback callback = (TabsCallback) this.first;
                Bundle extras = (Bundle) this.second;
                callback.onGreatestScrollPercentageIncreased(this.code, extras);
                return;
            }
        }
    }
}
