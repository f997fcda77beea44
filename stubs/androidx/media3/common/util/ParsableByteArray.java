// Stand-in for androidx.media3.common.util.ParsableByteArray.
package androidx.media3.common.util;

public class ParsableByteArray implements common.ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray() {
        this.data = new byte[0];
    }

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int bytesLeft() { return limit - position; }

    public int getPosition() { return position; }

    public int limit() { return limit; }

    // reset(int): fresh buffer of the given size when too small, position 0.
    public void reset(int size) {
        reset(data.length < size ? new byte[size] : data, size);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public void skipBytes(int count) { setPosition(position + count); }

    public int readUnsignedByte() { return data[position++] & 0xFF; }

    public int readUnsignedShort() { return (readUnsignedByte() << 8) | readUnsignedByte(); }

    public int readInt() { return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte(); }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
