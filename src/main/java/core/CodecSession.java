package core;

import java.util.UUID;

// DRM init data of a format: scheme uuid and session mode.
public class CodecSession {
    public static final UUID CLEARKEY = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    public UUID scheme;
    public int mode;

    public CodecSession(UUID scheme, int mode) {
        this.scheme = scheme;
        this.mode = mode;
    }

    // ClearKey is handled locally; other schemes go to the platform factory.
    public static boolean isSupported(UUID scheme) {
        return CLEARKEY.equals(scheme);
    }
}
