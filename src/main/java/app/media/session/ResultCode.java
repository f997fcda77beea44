/*
 * PlaybackState subtype constructed from a code only, so it also takes SessionInfo's defaults.
 */
package app.media.session;

public class ResultCode extends PlaybackState {
    public ResultCode(int code) {
        super(code);
    }
}
