/*
 * Failure path of one scan: closes the frame through Session.closeFrame with the shared flag,
 * bitmap holder and image, then reports through the session's ErrorLogger.
 */
package app.scanner;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

// On scan failure: closes the frame and reports the error.
public class ScanFailureListener implements OnFailureListener {
    public final Session session;
    public final AtomicBoolean closed;
    public final Ref.ObjectRef<Bitmap> bitmapHolder;
    public final ImageProxy imageProxy;

    public ScanFailureListener(Session session, AtomicBoolean closed, Ref.ObjectRef<Bitmap> bitmapHolder, ImageProxy imageProxy) {
        this.session = session;
        this.closed = closed;
        this.bitmapHolder = bitmapHolder;
        this.imageProxy = imageProxy;
    }

    @Override
    public void onFailure(Exception e) {
        Session.closeFrame(closed, bitmapHolder, imageProxy);
        // Falls back to toString when the localized message is null; for a bare exception this
        // gives its class name.
        session.errorLogger.reportError(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
    }
}
