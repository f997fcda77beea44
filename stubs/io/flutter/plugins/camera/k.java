// Stand-in for mobile_scanner's scan failure listener: closes the frame and reports the error.
package io.flutter.plugins.camera;

import android.graphics.Bitmap;

import app.scanner.Session;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public class k implements N5.FailureListener {
    public final Session session;
    public final AtomicBoolean closed;
    public final Ref.ObjectRef<Bitmap> bitmapHolder;
    public final K.w0_2 imageProxy;

    public k(Session session, AtomicBoolean closed, Ref.ObjectRef<Bitmap> bitmapHolder, K.w0_2 imageProxy) {
        this.session = session;
        this.closed = closed;
        this.bitmapHolder = bitmapHolder;
        this.imageProxy = imageProxy;
    }

    @Override
    public void onFailure(Exception e) {
        Session.closeFrame(closed, bitmapHolder, imageProxy);
        session.errorLogger.reportError(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
    }
}
