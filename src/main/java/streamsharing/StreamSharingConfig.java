package streamsharing;

import config.OptionStore;
import config.UseCaseSettings;

// Config of the stream-sharing use case, over an immutable option store.
public class StreamSharingConfig implements UseCaseSettings {
    public final OptionStore options;

    public StreamSharingConfig(OptionStore options) {
        this.options = options;
    }
}
