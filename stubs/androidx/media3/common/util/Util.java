// Stand-in for androidx.media3.common.util.Util.
package androidx.media3.common.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private Util() {}

    // C.TIME_UNSET / TIME_END_OF_SOURCE pass through.
    public static long usToMs(long us) {
        return (us == -9223372036854775807L || us == Long.MIN_VALUE) ? us : us / 1000;
    }

    public static long msToUs(long ms) {
        return (ms == -9223372036854775807L || ms == Long.MIN_VALUE) ? ms : ms * 1000;
    }

    public static boolean contains(android.util.SparseArray<?> array, int key) {
        return array.indexOfKey(key) >= 0;
    }
}
