package app.config;

import android.os.Looper;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import app.config.state.ConfigState;
import app.events.Clock;
import app.events.ListenerSet;
import java.util.BitSet;

// Player: its listeners (on the looper it was made on, else the main one), analytics collector and the current video format.
public class ConfigProvider implements Player {
    public final Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    public final ListenerSet eventQueue = new ListenerSet(looper, Clock.DEFAULT,
            (l, flags) -> ((Player.Listener) l).onEvents(this, new Events(new FlagSet((BitSet) flags))));
    public final ConfigState state = new ConfigState(this);
    public ConfigSnapshot snapshot;
}
