/*
 * Immutable grouping of a stream format, a size and settings; create is a static factory that does
 * the same as the constructor.
 */
package streams;

import camera.StreamFormat;
import camera.StreamSettings;
import camera.StreamSize;

public class StreamConfigs {
    public final StreamFormat format;
    public final StreamSize size;
    /**
     * Holds the StreamSettings argument; all three fields are final, so a config never changes
     * after creation.
     */
    public final StreamSettings use;

    public StreamConfigs(StreamFormat format, StreamSize size, StreamSettings use) {
        this.format = format;
        this.size = size;
        this.use = use;
    }

    public static StreamConfigs create(StreamFormat format, StreamSize size, StreamSettings use) {
        return new StreamConfigs(format, size, use);
    }
}
