/*
 * Builds a suspend block that, when launched in a coroutine scope, waits delayMs, fails the signal
 * with FocusCancelledException, resets the controller's session, then calls onCancelled. Nothing
 * happens until the caller launches the returned block.
 */
package app.dispatch

import android.util.Log
import app.errors.FocusCancelledException
import app.util.LogFlags
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits for the given delay, then cancels the pending focus/metering request.
internal fun triggerAutoCancel(
    delayMs: Long,
    controller: FocusController,
    onCancelled: CancelCallback,
    signal: CompletableDeferred<*>
): suspend CoroutineScope.() -> Unit = {
    delay(delayMs)

    if (LogFlags.isEnabled("CXCP")) {
        Log.d("CXCP", "triggerAutoCancel: auto-canceling after $delayMs ms")
    }

    signal.completeExceptionally(
        FocusCancelledException("Cancelled by cancelFocusAndMetering()")
    )

    controller.session.apply {
        // The signal has already failed here. pending is cleared only while the session's lock is
        // held, and clear() runs after the lock is released.
        synchronized(lock) { pending = null }
        clear()
    }

    onCancelled()
}
