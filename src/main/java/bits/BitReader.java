/*
 * Reads bits from a byte array, most significant first; setPosition takes a byte offset, while
 * readBits and skipBits count bits.
 */
package bits;

// Big-endian bit reader over data.
public class BitReader {
    public byte[] data;
    public int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        bitPosition = position * 8;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            // For byte 0xA0, that is 1010 0000, at position 0, readBits(3) collects 1, 0, 1 and
            // returns 5.
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }
}
