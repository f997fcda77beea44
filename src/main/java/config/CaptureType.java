package config;

// Use-case capture types (CameraX UseCaseConfigFactory.CaptureType).
public enum CaptureType {
    PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE, STREAM_SHARING
}
