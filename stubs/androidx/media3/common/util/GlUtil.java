// Stand-in for androidx.media3.common.util.GlUtil: no EGL here; getDefaultEglDisplay() returns the display a test sets.
package androidx.media3.common.util;

import android.opengl.EGLDisplay;

public final class GlUtil {
    public static EGLDisplay defaultDisplay;

    private GlUtil() {}

    public static EGLDisplay getDefaultEglDisplay() { return defaultDisplay; }
}
