package app.media.session

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// On scan completion: closes the frame and bitmap (once).
class CompleteListener(
    val closed: AtomicBoolean,
    val bitmapHolder: Ref.ObjectRef<Bitmap>,
    val imageProxy: K.w0_2,
    val kind: Int
) : N5.CompleteListener {
    override fun onComplete(task: N5.n_2) {
        app.scanner.Session.closeFrame(closed, bitmapHolder, imageProxy)
    }
}
