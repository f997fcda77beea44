package app.oaid;

import callbacks.Listener;

/**
 * Running it calls listener.onOaidReceived with the message; every kind takes the same path.
 */
public final class StringResultRunnable implements Runnable {

	public final String message;
	public final Listener listener;
	public final int kind;

	@Override
	public final void run() {
        listener.onOaidReceived(message);
	}

	public StringResultRunnable(Listener listener, String message, int kind) {
		this.kind = kind;
		this.listener = listener;
		this.message = message;
	}
}
