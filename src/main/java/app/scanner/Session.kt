/*
 * Holds the state for one barcode analysis: scanner, result handler, scan mode, throttle delay,
 * bitmap conversion choice, the last scanned list and a factory that turns a frame and its
 * rotation into an input image. Reading or writing throttled reads or writes the inherited busy
 * flag.
 */
package app.scanner

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import android.media.Image
import app.decode.Decompressor
import app.scanmode.Mode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// mobile_scanner analysis session; `throttled` is the Decompressor busy flag that DelayedTask 26 clears.
class Session(
    @JvmField val errorLogger: ErrorLogger,
    @JvmField var barcodeScanner: BarcodeScanner?,
    @JvmField var resultHandler: ScanResultHandler?
) : Decompressor() {
    var scanMode: Mode = Mode.NORMAL
    var throttleDelay: Long = 250L
    var convertToBitmap: Boolean = false
    var lastScanned: List<*>? = null
    /**
     * The default factory casts the frame to android.media.Image before InputImage.fromMediaImage,
     * so any other frame type throws ClassCastException.
     */
    var inputImageFactory: (Any, Int) -> Any = { image, rotation -> InputImage.fromMediaImage(image as Image, rotation) }

    var throttled: Boolean
        get() = busy
        set(value) { busy = value }

    companion object {
        // Closes the frame and its bitmap once, whichever path gets here first.
        @JvmStatic
        fun closeFrame(closed: AtomicBoolean, bitmapHolder: Ref.ObjectRef<Bitmap>, imageProxy: ImageProxy) {
            // getAndSet returns the previous value, so only the first caller goes on and every
            // later caller returns at once.
            if (closed.getAndSet(true)) return
            bitmapHolder.element?.recycle()
            bitmapHolder.element = null
            imageProxy.close()
        }
    }
}
