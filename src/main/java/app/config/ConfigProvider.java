package app.config;

import androidx.media3.common.util.ListenerSet;
import app.config.state.ConfigState;

// Player: its listeners, analytics collector and the current video format.
public class ConfigProvider {
    public final ListenerSet eventQueue = new ListenerSet();
    public final ConfigState state = new ConfigState();
    public ConfigSnapshot snapshot;
}
