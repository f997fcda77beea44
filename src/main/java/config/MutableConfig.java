package config;

// A config whose options can be changed.
public interface MutableConfig {
    Object retrieve(ConfigOption option, Object dflt);

    void insert(ConfigOption option, Object value);
}
