/*
 * Extracts caption bytes and writes them to track outputs. consume walks SEI messages, decoding
 * type and size as sums of 255-continued bytes, and hands matching user-data payloads to
 * consumeCcData. consumeUserData does the same for MPEG-2 user data. consumeCcData copies the
 * cc_data bytes to every output.
 */
package app.captions;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

// CEA-608/708 caption data from SEI messages and H.262 user data (CeaUtil).
public final class CaptionSamples {
    public static void consume(long timeUs, ParsableByteArray sei, TrackOutput[] outputs) {
        // Stops when fewer than two bytes remain, the minimum for one type byte and one size byte.
        while (sei.bytesLeft() > 1) {
            int type = readNon255TerminatedValue(sei);
            int size = readNon255TerminatedValue(sei);
            // next is fixed before the payload is read, so the cursor resumes at the following
            // message whatever a branch consumed.
            int next = sei.getPosition() + size;
            // A truncated or unterminated size jumps to the limit, which ends the loop.
            if (size == -1 || size > sei.bytesLeft()) {
                next = sei.limit();
            } else if (type == 4 && size >= 8) {
                int country = sei.readUnsignedByte();
                int provider = sei.readUnsignedShort();
                int userId = provider == 49 ? sei.readInt() : 0;
                int userType = sei.readUnsignedByte();
                if (provider == 47) {
                    sei.skipBytes(1);
                }
                boolean supported = country == 181 && (provider == 49 || provider == 47) && userType == 3;
                if (provider == 49) {
                    supported &= userId == 0x47413934;
                }
                if (supported) {
                    consumeCcData(timeUs, sei, outputs);
                }
            }
            sei.setPosition(next);
        }
    }

    // user_data_start_code 0x1B2, "GA94", type 3 carries cc_data.
    public static void consumeUserData(long timeUs, ParsableByteArray data, TrackOutput[] outputs) {
        if (data.bytesLeft() < 9) {
            return;
        }
        int startCode = data.readInt();
        int identifier = data.readInt();
        int typeCode = data.readUnsignedByte();
        if (startCode == 0x1B2 && identifier == 0x47413934 && typeCode == 3) {
            consumeCcData(timeUs, data, outputs);
        }
    }

    public static void consumeCcData(long timeUs, ParsableByteArray data, TrackOutput[] outputs) {
        int first = data.readUnsignedByte();
        if ((first & 0x40) == 0) {
            return;
        }
        data.skipBytes(1);
        // The low five bits give the triplet count, e.g. first = 0x43 passes the 0x40 check and
        // gives 3 triplets, 9 bytes.
        int length = (first & 0x1F) * 3;
        int start = data.getPosition();
        for (TrackOutput output : outputs) {
            // Rewinds before each output so every output receives the same bytes.
            data.setPosition(start);
            output.sampleData(data, length);
            // This sentinel is Long.MIN_VALUE + 1, the time-unset value; without a time only
            // sample data is written.
            if (timeUs != -9223372036854775807L) {
                output.sampleMetadata(timeUs, 1, length, 0, null);
            }
        }
    }

    private static int readNon255TerminatedValue(ParsableByteArray data) {
        int value = 0;
        int b;
        do {
            if (data.bytesLeft() == 0) {
                // Running out before a non-255 byte returns -1, which consume treats as a
                // truncated size.
                return -1;
            }
            b = data.readUnsignedByte();
            // Bytes 255, 255, 10 sum to 520; a lone 10 gives 10.
            value += b;
        } while (b == 255);
        return value;
    }
}
