/*
 * When run, reports the held exception to a method result, with its simple class name as the error
 * code, its message as the message and null details.
 */
package app.async;

import app.plugin.MethodChannelResult;

/** Reports an exception to a method result. */
public final class ErrorNotifier implements Runnable {
    public final MethodChannelResult result;
    public final Exception error;

    public ErrorNotifier(MethodChannelResult result, Exception error) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
