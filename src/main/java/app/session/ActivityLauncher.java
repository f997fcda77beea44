/*
 * Routes an activity result by request code. The code maps to a key. The result goes straight to
 * that key's callback only when the callback exists and the key is in launchedKeys. Otherwise it
 * is parked in pendingResults and the key is dropped from results. An unknown request code returns
 * false.
 */
package app.session;

import android.content.Intent;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// ActivityResultRegistry: request codes to keys, keys to callbacks, results kept until a callback comes.
public class ActivityLauncher {
    public final Map<Integer, String> requestCodes = new HashMap<>();
    public final Map<String, ContractHolder> contracts = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
    public final Map<String, Object> results = new HashMap<>();
    public final List<String> launchedKeys = new ArrayList<>();

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodes.get(requestCode);
        if (key == null) return false;
        Pair<Integer, Intent> result = Pair.create(resultCode, data);
        ContractHolder holder = contracts.get(key);
        // launchedKeys.remove both tests for the key and consumes it, so one launch delivers to
        // the callback only once.
        if (holder != null && holder.callback != null && launchedKeys.remove(key)) {
            holder.callback.onResult(result);
        } else {
            results.remove(key);
            pendingResults.put(key, result);
        }
        return true;
    }
}
