// Stand-in for androidx.media3.common.GlTextureInfo.
package androidx.media3.common;

public final class GlTextureInfo {
    public final int texId;
    public final int fboId;
    public final int rboId;
    public final int width;
    public final int height;

    public GlTextureInfo(int texId, int fboId, int rboId, int width, int height) {
        this.texId = texId;
        this.fboId = fboId;
        this.rboId = rboId;
        this.width = width;
        this.height = height;
    }
}
