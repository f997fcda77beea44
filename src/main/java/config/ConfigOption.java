package config;

// A typed config key (CameraX Config.Option); identity is the id.
public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Option(" + id + ")";
    }
}
