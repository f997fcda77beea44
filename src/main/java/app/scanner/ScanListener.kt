/*
 * Takes one scan's barcode list, optionally suppresses an exact repeat, and sends non-empty
 * results with the frame's size to the session's result handler.
 */
package app.scanner

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import app.scanmode.Mode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// Success handler of one scan: passes found barcodes on (repeats dropped in NO_DUPLICATES).
class ScanListener(
    val session: Session,
    val imageProxy: ImageProxy,
    val inputImage: InputImage,
    val isFailed: AtomicBoolean,
    val bitmapHolder: Ref.ObjectRef<Bitmap>
) {
    fun onScanned(value: Any?) {
        val barcodes = value as? List<*> ?: emptyList<Any?>()
        if (session.scanMode == Mode.NO_DUPLICATES) {
            if (barcodes == session.lastScanned) return
            // Stored before the empty check, so an empty scan resets it and the same barcodes are
            // reported again after a frame with none.
            session.lastScanned = barcodes
        }
        if (barcodes.isEmpty()) return
        val image = mapOf("bytes" to null, "width" to imageProxy.width.toDouble(), "height" to imageProxy.height.toDouble())
        session.resultHandler?.onResult(mapOf("name" to "barcode", "data" to barcodes, "image" to image))
    }
}
