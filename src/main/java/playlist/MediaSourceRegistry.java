package playlist;

import android.os.Handler;

// Playlist side the forwarded events go to: the handler they are posted on and the listener.
public class MediaSourceRegistry {
    public Handler eventHandler;
    public source.EventListener listener;

    public MediaSourceRegistry(Handler eventHandler, source.EventListener listener) {
        this.eventHandler = eventHandler;
        this.listener = listener;
    }
}
