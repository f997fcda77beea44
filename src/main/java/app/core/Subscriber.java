package app.core;

import java.util.List;

/** Delivers items or an error to its listener. */
public class Subscriber {
    public interface Listener {
        void onSuccess(List items);

        void onError(Throwable error);
    }

    public final Listener listener;

    public Subscriber(Listener listener) {
        this.listener = listener;
    }
}
