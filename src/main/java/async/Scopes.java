/*
 * Cancels a task scope with no cause; a null scope is ignored.
 */
package async;

import kotlinx.coroutines.CoroutineScopeKt;

public final class Scopes {
    public static void cancel(TaskScope scope) {
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
        }
    }
}
