/*
 * Immutable triple of outcome type, timestamp and byte position, produced by a timestamp search.
 */
package seeking;

// Binary-search seek outcome: type 0 found, -1 overestimated, -2 underestimated, -3 not found.
public class SearchResult {
    /**
     * Shared not-found value whose timestamp is Long.MIN_VALUE + 1 and whose position is -1.
     */
    public static final SearchResult NOT_FOUND = new SearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long position;

    public SearchResult(int type, long timestamp, long position) {
        this.type = type;
        this.timestamp = timestamp;
        this.position = position;
    }
}
