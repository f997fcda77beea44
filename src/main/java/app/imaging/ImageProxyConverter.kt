package app.imaging

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy

object ImageProxyConverter {
    // A bitmap frame is copied; other frames give a blank bitmap of the frame size.
    @JvmStatic
    fun toBitmap(imageProxy: ImageProxy): Bitmap {
        val image = imageProxy.image
        if (image is Bitmap) return image.copy(Bitmap.Config.ARGB_8888, true)
        return Bitmap.createBitmap(imageProxy.width, imageProxy.height, Bitmap.Config.ARGB_8888)
    }
}
