/*
 * Creates an active DRM session for the given init data on a given looper.
 */
package core;

import android.os.Looper;

public interface SessionFactory {
    ActiveSession createDrmSession(CodecSession session, Looper looper, SessionEvents events, SessionOptions options);
}
