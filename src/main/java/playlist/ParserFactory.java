/*
 * Supplies stream parsers, either standalone or built from a main playlist and the previous media
 * playlist.
 */
package playlist;

import upstream.StreamParser;

// HLS playlist parser factory.
public interface ParserFactory {
    StreamParser getWrappedSource();

    StreamParser createWrappedPeriod(MainPlaylist mainPlaylist, MediaPlaylist previous);
}
