package app.scanner

import android.graphics.Bitmap
import app.scanmode.Mode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// Success handler of one scan: passes found barcodes on (repeats dropped in NO_DUPLICATES).
class ScanListener(
    val session: Session,
    val imageProxy: K.w0_2,
    val inputImage: InputImage,
    val isFailed: AtomicBoolean,
    val bitmapHolder: Ref.ObjectRef<Bitmap>
) {
    fun onScanned(value: Any?) {
        val barcodes = value as? List<*> ?: emptyList<Any?>()
        if (session.scanMode == Mode.NO_DUPLICATES) {
            if (barcodes == session.lastScanned) return
            session.lastScanned = barcodes
        }
        if (barcodes.isEmpty()) return
        session.resultHandler?.onResult(mapOf("barcodes" to barcodes, "width" to imageProxy.width, "height" to imageProxy.height))
    }
}
