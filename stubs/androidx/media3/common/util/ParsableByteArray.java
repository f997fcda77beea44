// Stand-in for androidx.media3.common.util.ParsableByteArray (R8 names a, b, c, A, H, K, L, N, O next to the real ones).
package androidx.media3.common.util;

public class ParsableByteArray implements common.ByteReader {
    public byte[] a;
    public int b;
    public int c;

    public ParsableByteArray() {
        this.a = new byte[0];
    }

    public ParsableByteArray(byte[] data) {
        this.a = data;
        this.c = data.length;
    }

    public ParsableByteArray(byte[] data, int limit) {
        this.a = data;
        this.c = limit;
    }

    public int a() { return c - b; }

    public int bytesLeft() { return c - b; }

    public int getPosition() { return b; }

    public int limit() { return c; }

    // reset(int): fresh buffer of the given size when too small, position 0.
    public void K(int size) {
        L(size, a.length < size ? new byte[size] : a);
    }

    // reset(byte[], int)
    public void L(int limit, byte[] data) {
        this.a = data;
        this.c = limit;
        this.b = 0;
    }

    public void N(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException();
        }
        b = position;
    }

    public void setPosition(int position) { N(position); }

    public void O(int count) { N(b + count); }

    public void skipBytes(int count) { O(count); }

    public int A() { return a[b++] & 0xFF; }

    public int readUnsignedByte() { return A(); }

    public int H() { return (A() << 8) | A(); }

    public int readUnsignedShort() { return H(); }

    public int readInt() { return (A() << 24) | (A() << 16) | (A() << 8) | A(); }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(a, b, buffer, offset, length);
        b += length;
    }
}
