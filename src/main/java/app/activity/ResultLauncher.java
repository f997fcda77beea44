/*
 * Maps request codes to keys and keys to result callbacks, and starts activities for results.
 * register draws codes from ProfileFactory(5) until one is unused, then stores both mappings.
 * launch marks the key as launched and then posts a ready result, starts an IntentSender or starts
 * an Intent. Posted outcomes are delivered as ActionTasks on the main looper.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import app.core.SyncResult;
import app.dispatch.ActionTask;
import app.dispatch.ProfileFactory;
import app.session.ActivityLauncher;
import app.session.ContractHolder;
import app.session.ResultCallback;

// ActivityResultRegistry of an activity: keys get random request codes; launches go through the activity.
public class ResultLauncher extends ActivityLauncher {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ResultLauncher(Activity activity) {
        this.activity = activity;
    }

    public int register(String key, ResultCallback callback) {
        int code;
        // Redraw while the code is already a key of requestCodes, so two keys never share one
        // code.
        do {
            code = (Integer) new ProfileFactory(5).invoke();
        } while (requestCodes.containsKey(code));
        requestCodes.put(code, key);
        contracts.put(key, new ContractHolder(callback));
        return code;
    }

    // A synchronous result is posted as it is; an IntentSender that fails to start posts the failure.
    public void launch(int code, Object input, Object syncResult) {
        // The key is recorded before launching, so it counts as launched even when starting fails.
        launchedKeys.add(requestCodes.get(code));
        if (syncResult != null) {
            handler.post(new ActionTask(this, code, new SyncResult(syncResult), 1));
        } else if (input instanceof IntentSender) {
            try {
                activity.startIntentSenderForResult((IntentSender) input, code, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                handler.post(new ActionTask(this, code, e, 2));
            }
        } else {
            activity.startActivityForResult((Intent) input, code);
        }
    }
}
