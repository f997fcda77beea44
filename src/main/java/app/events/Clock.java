/*
 * DEFAULT builds a real Handler on the given looper and callback, then wraps it.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

public interface Clock {
    Clock DEFAULT = (looper, callback) -> new HandlerWrapper(new Handler(looper, callback));

    HandlerWrapper createHandler(Looper looper, Handler.Callback callback);
}
