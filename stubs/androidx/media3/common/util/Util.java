// Stand-in for androidx.media3.common.util.Util (R8 names a, Q, g0 next to the real ones).
package androidx.media3.common.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int a = SDK_INT;
    public static final byte[] c = new byte[0];

    private Util() {}

    // usToMs: C.TIME_UNSET / TIME_END_OF_SOURCE pass through.
    public static long Q(long us) {
        return (us == -9223372036854775807L || us == Long.MIN_VALUE) ? us : us / 1000;
    }

    // msToUs.
    public static long g0(long ms) {
        return (ms == -9223372036854775807L || ms == Long.MIN_VALUE) ? ms : ms * 1000;
    }

    // contains(SparseArray, key).
    public static boolean l(android.util.SparseArray<?> array, int key) {
        return array.indexOfKey(key) >= 0;
    }

    public static long usToMs(long us) { return Q(us); }

    public static long msToUs(long ms) { return g0(ms); }
}
