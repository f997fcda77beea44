/*
 * Plain mutable result that ManifestReader.parse fills in.
 */
package manifest;

import java.util.ArrayList;
import java.util.List;

// SmoothStreaming manifest: versions, duration, stream elements (type, name, chunk count).
public class StreamManifest {
    public static class StreamElement {
        public String type;
        public String name;
        public int chunkCount;
    }

    public String baseUri;
    public int majorVersion;
    public int minorVersion;
    /**
     * The default of ten million units per second is kept when the manifest gives no TimeScale.
     */
    public long timescale = 10000000L;
    public long duration;
    public boolean isLive;
    public final List<StreamElement> streamElements = new ArrayList<>();
}
