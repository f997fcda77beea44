/*
 * SessionInfo subtype built from a code alone, so it takes the inherited default extras, timestamp
 * and source.
 */
package app.media.session;

public class PlaybackState extends SessionInfo {
    public PlaybackState(int code) {
        super(code);
    }
}
