package app.async;

import android.os.Handler;

/** Holds the handler results are posted on. */
public class HandlerHolder {
    public Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
