package config;

// A use-case config (CameraX UseCaseConfig).
public interface UseCaseSettings {
    ConfigOption CAPTURE_TYPE = new ConfigOption("camerax.core.useCase.captureType");
}
