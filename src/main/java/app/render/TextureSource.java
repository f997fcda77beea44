package app.render;

// Texture producer: gets its texture back once the frame is used.
public interface TextureSource {
    void releaseOutputTexture(long presentationTimeUs);
}
