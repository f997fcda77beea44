/*
 * Searches a SeekPointReader for a target timestamp and reports the outcome as a SearchResult.
 */
package seeking;

public interface TimestampSearcher {
    void onSeekFinished();

    SearchResult searchForTimestamp(SeekPointReader reader, long targetTimestamp);
}
