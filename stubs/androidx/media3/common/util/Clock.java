// Stand-in for androidx.media3.common.util.Clock.
package androidx.media3.common.util;

public interface Clock {
    Clock DEFAULT = android.os.SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
