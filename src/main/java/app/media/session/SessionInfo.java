/*
 * Immutable result record with string key constants; PlaybackState and ResultCode reach it through
 * the code-only constructor.
 */
package app.media.session;

import android.os.Bundle;
import android.os.SystemClock;

// Session result: code, extras, completion time and optional error.
public class SessionInfo {
    public static final String KEY_CODE = "0";
    public static final String KEY_EXTRAS = "1";
    public static final String KEY_TIMESTAMP = "2";
    public static final String KEY_POSITION_SOURCE = "3";
    public final int code;
    public final Bundle extras;
    public final long timestamp;
    public final BundleSource positionSource;

    public SessionInfo(int code, Bundle extras, long timestamp, BundleSource positionSource) {
        this.code = code;
        this.extras = extras;
        this.timestamp = timestamp;
        this.positionSource = positionSource;
    }

    /**
     * The code-only form uses Bundle.EMPTY for extras, elapsedRealtime at construction
     * (milliseconds since boot, including sleep) for timestamp, and null for positionSource.
     */
    public SessionInfo(int code) {
        this(code, Bundle.EMPTY, SystemClock.elapsedRealtime(), null);
    }
}
