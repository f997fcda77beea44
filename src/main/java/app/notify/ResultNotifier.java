/*
 * Runnable that captures a result and a boolean so the reply can be sent from whichever thread
 * runs it.
 */
package app.notify;

import app.plugin.MethodChannelResult;

/** Replies a boolean to a method result. */
public final class ResultNotifier implements Runnable {
    public final MethodChannelResult result;
    public final boolean value;
    public final int kind;

    public ResultNotifier(MethodChannelResult result, boolean value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always replies with success and the captured value, whatever kind holds.
        result.success(value);
    }
}
