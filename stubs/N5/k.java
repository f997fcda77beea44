// Stand-in for Play services TaskExecutors: a = main thread executor.
package N5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class k {
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);
}
