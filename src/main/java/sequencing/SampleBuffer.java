/*
 * Input buffer that holds sample bytes, a time and flag bits. ensureSpaceForWrite grows the byte
 * buffer and keeps the bytes already written. clear resets the flags and the time and rewinds the
 * buffer, but keeps its array.
 */
package sequencing;

import java.nio.ByteBuffer;

// Decoder input buffer (SubtitleInputBuffer); flag 4 = end of stream.
public class SampleBuffer {
    public final int replacementMode;
    public int flags;
    public long timeUs;
    public ByteBuffer data;

    public SampleBuffer(int replacementMode) {
        this.replacementMode = replacementMode;
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set: with flags 5, flag 4 gives true but flag 6
        // gives false.
        return (flags & flag) == flag;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    // Makes room for length more bytes, keeping what was written (array-backed).
    public void ensureSpaceForWrite(int length) {
        // The first call allocates exactly length bytes.
        if (data == null) {
            data = ByteBuffer.allocate(length);
        } else if (data.remaining() < length) {
            // The new capacity is the bytes written plus length. For example, position 10 with 3
            // bytes remaining and a request for 8 allocates 18; flip then put copies the 10
            // written bytes and leaves the position at 10 with 8 bytes free.
            ByteBuffer bigger = ByteBuffer.allocate(data.position() + length);
            data.flip();
            bigger.put(data);
            data = bigger;
        }
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        if (data != null) {
            data.clear();
        }
    }
}
