// Stand-in for the flutter_local_notifications merged helper (startForegroundService).
package com.dexterous.flutterlocalnotifications;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    public static void s(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
