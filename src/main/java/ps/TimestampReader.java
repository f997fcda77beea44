/*
 * Decodes a 33-bit system clock reference from nine bytes at the buffer's read position, checking
 * marker bits first.
 */
package ps;

import androidx.media3.common.util.ParsableByteArray;

// Reads the SCR of an MPEG-PS pack header (position left unchanged); C.TIME_UNSET if invalid.
public final class TimestampReader {
    public static long readScr(ParsableByteArray buffer) {
        int start = buffer.position;
        // Fewer than nine unread bytes cannot hold the fields read here.
        if (buffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] s = new byte[9];
        System.arraycopy(buffer.data, start, s, 0, 9);
        // The masks check the fixed 01 prefix and the marker bits; any mismatch means these bytes
        // are not a valid SCR.
        if ((s[0] & 0xC4) != 0x44 || (s[2] & 0x04) != 0x04 || (s[4] & 0x04) != 0x04 || (s[5] & 0x01) != 0x01 || (s[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        // The 33 bits arrive as groups of 3, 15 and 15 split around the marker bits, and are
        // shifted together into one long.
        return (((s[0] & 0x38L) >> 3) << 30) | ((s[0] & 0x03L) << 28) | ((s[1] & 0xFFL) << 20)
                | (((s[2] & 0xF8L) >> 3) << 15) | ((s[2] & 0x03L) << 13) | ((s[3] & 0xFFL) << 5) | ((s[4] & 0xF8L) >> 3);
    }
}
