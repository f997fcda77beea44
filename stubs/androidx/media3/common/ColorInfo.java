// Stand-in for androidx.media3.common.ColorInfo.
package androidx.media3.common;

import java.util.Objects;

/**
 * Equality covers only space, range and transfer, whereas media3's ColorInfo also compares bit
 * depths and HDR static info.
 */
public final class ColorInfo {
    public static final ColorInfo SDR_BT709_LIMITED = new ColorInfo(1, 2, 3);
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
    }

    // HDR transfers: ST2084 (6) and HLG (7).
    public static boolean isTransferHdr(ColorInfo info) {
        return info != null && (info.colorTransfer == 6 || info.colorTransfer == 7);
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ColorInfo)) return false;
        ColorInfo c = (ColorInfo) o;
        return colorSpace == c.colorSpace && colorRange == c.colorRange && colorTransfer == c.colorTransfer;
    }

    @Override public int hashCode() { return Objects.hash(colorSpace, colorRange, colorTransfer); }
}
