/*
 * Fixed base uri and a segment uri list that starts empty and is filled later.
 */
package playlist;

import java.util.ArrayList;
import java.util.List;

// HLS media playlist.
public class MediaPlaylist {
    public final String baseUri;
    public final List<String> segmentUris = new ArrayList<>();

    public MediaPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
