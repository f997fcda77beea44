/*
 * Mutable pair of a controller callback and a media source; with no equals or hashCode, sets such
 * as PlayerControl.controllers match by instance.
 */
package app.media.session;

import app.media.source.MediaSource;

// Controller info: its callback and source.
public class KeyEventTarget {
    public MediaController callback;
    public MediaSource source;

    public KeyEventTarget(MediaController callback, MediaSource source) {
        this.callback = callback;
        this.source = source;
    }
}
