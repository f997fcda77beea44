/*
 * Reports a media duration in microseconds and whether seeking is possible.
 */
package extract;

public interface SeekIndex {
    long getDurationUs();

    boolean isSeekable();
}
