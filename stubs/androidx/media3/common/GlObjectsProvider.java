// Stand-in for androidx.media3.common.GlObjectsProvider.
package androidx.media3.common;

import android.opengl.EGLDisplay;

public interface GlObjectsProvider {
    /**
     * Declared to throw any Exception, where media3 declares only GlUtil.GlException on release.
     */
    void release(EGLDisplay display) throws Exception;
}
