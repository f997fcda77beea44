/*
 * Delivers events to registered listeners, in order, on one looper thread. queueEvent snapshots
 * the current listeners into a task on queuedEvents. flushEvents moves those tasks into
 * flushingQueue and runs them; a flush started while another is running only appends, so the outer
 * loop keeps the overall order. The handler built by the clock on the given looper fixes the
 * thread every method must run on. release marks the set and each entry as released and gives
 * entries still pending one last call.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

import app.codec.HandlerCallback;

import app.dispatch.ActionTask;

import java.util.Objects;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {

    public final Clock clock;
    public final CopyOnWriteArraySet listeners;
    public final EventInvoker eventInvoker;

    /**
     * Guards released so that add and release agree; the two queues are instead confined to the
     * looper thread.
     */
    public final Object lock;
    public final ArrayDeque flushingQueue;
    public final ArrayDeque queuedEvents;
    public final HandlerWrapper handler;
    public final boolean threadCheckEnabled;
    public boolean released;

    public ListenerSet(
            Looper looper,
            Clock clock,
            EventInvoker eventInvoker) {
        this(new CopyOnWriteArraySet(), looper, clock, eventInvoker);
    }

    public ListenerSet(
            CopyOnWriteArraySet listeners,
            Looper looper,
            Clock clock,
            EventInvoker eventInvoker) {
        this.clock = clock;
        this.listeners = listeners;
        this.eventInvoker = eventInvoker;
        lock = new Object();
        flushingQueue = new ArrayDeque();
        queuedEvents = new ArrayDeque();
        handler =
                clock.createHandler(
                        looper,
                        new HandlerCallback(2, this));
        threadCheckEnabled = true;
    }

    /**
     * A null listener throws; after release, adds are silently dropped.
     */
    public final void add(Object listener) {
        Objects.requireNonNull(listener);
        synchronized (lock) {
            if (released) {
                return;
            }
            listeners.add(new ListenerEntry(listener));
        }
    }

    public final void flushEvents() {
        ensureThread();
        ArrayDeque queueElements = queuedEvents;
        if (!queueElements.isEmpty()) {
            HandlerWrapper handlerWrapper = handler;
            // Posts message 0 at the front of the handler queue only when none is waiting, so
            // repeated flushes leave at most one such message.
            if (!handlerWrapper.handler.hasMessages(0)) {
                Objects.requireNonNull(handlerWrapper);
                MessageWrapper messageWrapper = HandlerWrapper.obtain();
                messageWrapper.message =
                        handlerWrapper.handler.obtainMessage(0);
                Handler handler = handlerWrapper.handler;
                Objects.requireNonNull(messageWrapper.message);
                handler.sendMessageAtFrontOfQueue(messageWrapper.message);
                messageWrapper.send();
            }
            ArrayDeque flushingQueue = this.flushingQueue;
            // Only the call that finds flushingQueue empty drains it; nested calls made from
            // inside a running task just append.
            boolean need = flushingQueue.isEmpty();
            flushingQueue.addAll(queueElements);
            queueElements.clear();
            if (need) {
                while (!flushingQueue.isEmpty()) {
                    ((Runnable) flushingQueue.peekFirst()).run();
                    // The running task stays at the head until it returns, so a nested flush sees
                    // a non-empty queue and does not start a second drain.
                    flushingQueue.removeFirst();
                }
            }
        }
    }

    public final void queueEvent(int eventId, EventFlag flag) {
        ensureThread();
        // Listeners are copied at queue time, so listeners added or removed afterwards do not
        // change who receives this event.
        CopyOnWriteArraySet copyListeners =
                new CopyOnWriteArraySet((CopyOnWriteArraySet) listeners);
        ActionTask actionTask = new ActionTask(copyListeners, eventId, flag, 5);
        ArrayDeque queueElements = queuedEvents;
        queueElements.add(actionTask);
    }

    public final void release() {
        ensureThread();
        synchronized (lock) {
            released = true;
        }
        // Each entry is flagged released; an entry with a pending event gets one last call with
        // its supplier's value before the set is cleared.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry listenerEntry = (ListenerEntry) it.next();
            EventInvoker eventInvoker = this.eventInvoker;
            listenerEntry.released = true;
            if (listenerEntry.pending) {
                listenerEntry.pending = false;
                eventInvoker.invoke(listenerEntry.listener, listenerEntry.supplier.get());
            }
        }
        listeners.clear();
    }

    public final void queueEventAndFlush(int eventId, EventFlag flag) {
        queueEvent(eventId, flag);
        flushEvents();
    }

    public final void send(int eventId, EventFlag flag) {
        queueEventAndFlush(eventId, flag);
    }

    public final void ensureThread() {
        // threadCheckEnabled is always true, so a call from any thread other than the handler
        // looper's thread fails the state check.
        if (threadCheckEnabled) {
            Assertions.checkState(
                    Thread.currentThread()
                            == handler.handler.getLooper().getThread());
        }
    }
}
