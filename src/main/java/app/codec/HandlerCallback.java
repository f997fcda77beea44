/*
 * Handles the listener set's flush message: each live listener with pending events gets one
 * callback with its supplied flags.
 */
package app.codec;

import android.os.Handler;
import android.os.Message;
import app.events.ListenerEntry;
import app.events.ListenerSet;

// Kind 2: ListenerSet's message 0, telling each listener that received events which flags it got.
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final ListenerSet owner;

    public HandlerCallback(int kind, ListenerSet owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        for (Object item : owner.listeners) {
            ListenerEntry entry = (ListenerEntry) item;
            // Pending is cleared before the call, so within one pass a listener is invoked at most
            // once.
            if (!entry.released && entry.pending) {
                entry.pending = false;
                owner.eventInvoker.invoke(entry.listener, entry.supplier.get());
            }
            // If another flush message is already queued, this pass stops and leaves the remaining
            // listeners to that message.
            if (owner.handler.handler.hasMessages(0)) break;
        }
        return true;
    }
}
