// Stand-in for androidx.media3.common.util.TimestampAdjuster.
package androidx.media3.common.util;

public class TimestampAdjuster {
    public final long firstSampleTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long timestampOffsetUs = -9223372036854775807L;
    public long lastUnadjustedTimestampUs = -9223372036854775807L;

    // 90 kHz pts (33-bit, wrap-aware) to adjusted microseconds.
    public synchronized long adjustTsTimestamp(long pts90Khz) {
        if (pts90Khz == -9223372036854775807L) {
            return pts90Khz;
        }
        if (lastUnadjustedTimestampUs != -9223372036854775807L) {
            long lastPts = lastUnadjustedTimestampUs * 90000 / 1000000;
            long wrap = (lastPts + (1L << 32)) / (1L << 33);
            long below = pts90Khz + (1L << 33) * (wrap - 1);
            long above = pts90Khz + (1L << 33) * wrap;
            pts90Khz = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        long us = pts90Khz * 1000000 / 90000;
        // The offset always comes from firstSampleTimestampUs here, while media3 handles its
        // no-offset and shared modes separately.
        if (timestampOffsetUs == -9223372036854775807L) {
            timestampOffsetUs = firstSampleTimestampUs - us;
        }
        lastUnadjustedTimestampUs = us;
        return us + timestampOffsetUs;
    }
}
