/*
 * Implements a Play services task-completion listener that hands its held state to a shared
 * frame-closing routine.
 */
package app.media.session

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// On scan completion: closes the frame and bitmap (once).
class CompleteListener(
    val closed: AtomicBoolean,
    val bitmapHolder: Ref.ObjectRef<Bitmap>,
    val imageProxy: ImageProxy,
    val kind: Int
) : OnCompleteListener {
    override fun onComplete(task: Task) {
        // The task's outcome is not inspected, so success, failure and cancellation all close the
        // frame the same way.
        app.scanner.Session.closeFrame(closed, bitmapHolder, imageProxy)
    }
}
