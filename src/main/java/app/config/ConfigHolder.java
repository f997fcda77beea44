package app.config;

// The player's component listener.
public class ConfigHolder {
    public final ConfigProvider provider;

    public ConfigHolder(ConfigProvider provider) {
        this.provider = provider;
    }
}
