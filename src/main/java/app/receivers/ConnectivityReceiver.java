/*
 * Each connectivity broadcast recomputes the network type from the active network, ignoring the
 * intent's extras, and hands the resulting code to ComponentProvider.notifyStateChanged along with
 * the tracker.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.events.ComponentProvider;

// Kind 7: on CONNECTIVITY_CHANGE works out the media3 network type and hands it to the tracker.
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final ComponentProvider tracker;

    public ConnectivityReceiver(int kind, ComponentProvider tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentProvider.notifyStateChanged(networkType(context), tracker);
    }

    // 0 unknown, 1 offline, 2 wifi, 3/4/5 2G/3G/4G, 6 cellular unknown, 7 ethernet, 8 other, 9 5G SA.
    public static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return 0;
        NetworkInfo info;
        // A SecurityException from the query gives 0 instead of escaping the receiver.
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        // No active network, or one not yet connected, counts as offline (1).
        if (info == null || !info.isConnected()) return 1;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile subtypes map to the 2G, 3G or 4G codes; for example subtype 13 returns 5,
                // and an unlisted subtype returns 6.
                switch (info.getSubtype()) {
                    case 1: case 2: case 4: case 7: case 11: case 16: return 3;
                    case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15: case 17: return 4;
                    case 13: case 19: return 5;
                    // Subtype 18 reports the wifi code 2 even though the connection type is
                    // mobile.
                    case 18: return 2;
                    case 20: return 9;
                    default: return 6;
                }
            // Any other connection type gives 8.
            default:
                return 8;
        }
    }
}
