package app.player;

// Renderer appended after the default ones; handles no track type of its own.
public class ExtraRenderer implements androidx.media3.exoplayer.Renderer {
    public final RendererConfig config;

    public ExtraRenderer(RendererConfig config) {
        this.config = config;
    }

    @Override
    public int getTrackType() {
        return -2;
    }
}
