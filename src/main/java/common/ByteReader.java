package common;

// Byte reader over a section (ParsableByteArray implements it).
public interface ByteReader {
    int readUnsignedByte();

    void skipBytes(int count);

    int bytesLeft();

    void readBytes(byte[] buffer, int offset, int length);
}
