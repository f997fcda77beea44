// Stand-in for ExoPlayer's EventMessage (R8 names: a scheme, b value, c durationMs, d id, e data).
package com.google.android.exoplayer2.metadata.emsg;

public final class EventMessage {
    public final String a;
    public final String b;
    public final long c;
    public final long d;
    public final byte[] e;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.a = schemeIdUri;
        this.b = value;
        this.c = durationMs;
        this.d = id;
        this.e = messageData;
    }
}
