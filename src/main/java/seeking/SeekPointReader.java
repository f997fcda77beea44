package seeking;

// Extractor input the seeker peeks at.
public interface SeekPointReader {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length);
}
