/*
 * Fixed string bundle keys for the timeline and playback entries.
 */
package app.media.session;

public final class PlayerStateKeys {
    public static final String KEY_TIMELINE = "0";
    public static final String KEY_PLAYBACK = "1";
}
