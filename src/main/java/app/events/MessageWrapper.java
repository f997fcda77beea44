package app.events;

import android.os.Message;

// SystemHandlerWrapper.SystemMessage: after sending, send() only recycles this wrapper.
public class MessageWrapper {
    public Message message;

    public void send() {
        message = null;
        HandlerWrapper.recycle(this);
    }
}
