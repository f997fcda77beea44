/*
 * Coroutine scope under the app's own name, the type Scopes.cancel accepts.
 */
package async;

import kotlinx.coroutines.CoroutineScope;

public interface TaskScope extends CoroutineScope {
}
