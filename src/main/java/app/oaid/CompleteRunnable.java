package app.oaid;

import callbacks.Listener;
import callbacks.OaidException;

/**
 * Running it calls listener.onOaidUnavailable. The exception argument is not kept, and kind does
 * not change the behaviour.
 */
public final class CompleteRunnable implements Runnable {

	public final Listener listener;
	public final int kind;

	@Override
	public final void run() {
        listener.onOaidUnavailable();
	}

	public CompleteRunnable(Listener listener, OaidException callback, int kind) {
		this.kind = kind;
		this.listener = listener;
	}
}
