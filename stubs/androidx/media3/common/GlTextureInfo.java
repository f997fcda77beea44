// Stand-in for androidx.media3.common.GlTextureInfo (a = texId, b = fboId, c = rboId, d/e = size).
package androidx.media3.common;

public final class GlTextureInfo {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    public GlTextureInfo(int texId, int fboId, int rboId, int width, int height) {
        this.a = texId;
        this.b = fboId;
        this.c = rboId;
        this.d = width;
        this.e = height;
    }
}
