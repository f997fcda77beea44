package app.config.state;

import android.os.SystemClock;
import androidx.media3.common.util.ListenerSet;
import app.format.TrackFormat;

// Analytics collector: stamps events with the period they belong to and sends them to listeners.
public class ConfigState {
    // Period queue tracker: value = the playing period.
    public static class Source {
        public Object value;
    }

    public final Source source = new Source();
    public final ListenerSet listeners = new ListenerSet();
    public ConfigHandle last;

    public ConfigHandle handleFor(TrackFormat period) {
        return new ConfigHandle(SystemClock.elapsedRealtime(), period);
    }

    // The reading period is taken to be the playing one.
    public ConfigHandle current() {
        return handleFor((TrackFormat) source.value);
    }

    public void dispatch(ConfigHandle handle, int eventId, Object event) {
        last = handle;
        listeners.send(eventId, (ListenerSet.Event) event);
    }
}
