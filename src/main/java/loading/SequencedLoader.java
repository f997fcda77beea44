package loading;

// A loader that loads in position order (media3 SequenceableLoader); Long.MIN_VALUE = end of source.
public interface SequencedLoader {
    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    boolean continueLoading(long positionUs);

    void seekToUs(long positionUs);
}
