package app.codec;

import app.mapping.MediaLog;

// Shared codec settings.
public final class CodecSettings {
    public static MediaLog log = new MediaLog("CodecSettings");

    private CodecSettings() {}
}
