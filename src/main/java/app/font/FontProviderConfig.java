package app.font;

/** The font provider found for EmojiCompat. */
public class FontProviderConfig {
    public final FontProviderImpl provider;

    public FontProviderConfig(FontProviderImpl provider) {
        this.provider = provider;
    }
}
