/*
 * Writes debug messages under the flutter_image_compress tag, but only while
 * CompressConfig.showLog is true.
 */
package support;

import android.util.Log;
import config.CompressConfig;

public final class DebugLog {
    public static void print(String message) {
        if (CompressConfig.showLog) Log.d("flutter_image_compress", message);
    }
}
