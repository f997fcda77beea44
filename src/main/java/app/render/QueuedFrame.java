package app.render;

// A frame waiting in the compositor, with the producer that gets the texture back.
public class QueuedFrame {
    public final TextureSource source;
    public final TimedTexture texture;
    public final int sequence;

    public QueuedFrame(TextureSource source, TimedTexture texture, int sequence) {
        this.source = source;
        this.texture = texture;
        this.sequence = sequence;
    }
}
