/*
 * Immutable snapshot of player state. build returns a filtered copy, and toBundle writes the
 * snapshot out under digit-string keys.
 */
package app.media.session;

import android.os.Bundle;

import androidx.media3.common.Player;

// Player info; build drops the parts the commands or exclusions hide.
public class PlayerStateSource {
    public final Bundle timeline;
    public final Bundle tracks;
    public final int playbackState;
    public final boolean playWhenReady;

    public PlayerStateSource(Bundle timeline, Bundle tracks, int playbackState, boolean playWhenReady) {
        this.timeline = timeline;
        this.tracks = tracks;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
    }

    public PlayerStateSource build(Player.Commands commands, boolean excludeTimeline, boolean excludeTracks) {
        // A part survives only if it is not excluded and its command is present: commands lacking
        // 17 null the timeline even when excludeTimeline is false, and 30 gates the tracks the
        // same way.
        Bundle t = excludeTimeline || !commands.contains(17) ? null : timeline;
        Bundle k = excludeTracks || !commands.contains(30) ? null : tracks;
        return new PlayerStateSource(t, k, playbackState, playWhenReady);
    }

    public Bundle toBundle(int version) {
        Bundle b = new Bundle();
        b.putInt("0", playbackState);
        b.putBoolean("1", playWhenReady);
        // Null parts are left out of the bundle rather than written as null, so readers find those
        // keys absent.
        if (timeline != null) {
            b.putBundle("2", timeline);
        }
        if (tracks != null) {
            b.putBundle("3", tracks);
        }
        return b;
    }
}
