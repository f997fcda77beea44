/*
 * Fixed base uri and a variant uri list that starts empty and is filled later.
 */
package playlist;

import java.util.ArrayList;
import java.util.List;

// HLS multivariant playlist.
public class MainPlaylist {
    public final String baseUri;
    public final List<String> variantUris = new ArrayList<>();

    public MainPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
