package app.config.state;

import android.os.SystemClock;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import app.config.ConfigProvider;
import app.events.Clock;
import app.events.EventFlag;
import app.events.ListenerSet;
import app.format.TrackFormat;
import java.util.BitSet;

// Analytics collector: stamps events with the period they belong to and sends them to listeners.
public class ConfigState {
    // Period queue tracker: value = the playing period.
    public static class Source {
        public Object value;
    }

    public final Source source = new Source();
    public final ListenerSet listeners;
    public ConfigHandle last;

    public ConfigState(ConfigProvider player) {
        listeners = new ListenerSet(player.looper, Clock.DEFAULT,
                (l, flags) -> ((AnalyticsListener) l).onEvents(player, new Player.Events(new FlagSet((BitSet) flags))));
    }

    public ConfigHandle handleFor(TrackFormat period) {
        return new ConfigHandle(SystemClock.elapsedRealtime(), period);
    }

    // The reading period is taken to be the playing one.
    public ConfigHandle current() {
        return handleFor((TrackFormat) source.value);
    }

    public void dispatch(ConfigHandle handle, int eventId, EventFlag event) {
        last = handle;
        listeners.queueEventAndFlush(eventId, event);
    }
}
