package config;

// Use-case config builder (CameraX UseCaseConfig.Builder).
public interface ConfigBuilder {
    MutableConfig getMutableConfig();

    UseCaseSettings getSessionRequest();
}
