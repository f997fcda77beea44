// Stand-in for an obfuscated media3 audio ListenerSet event: kind 1 = AudioOutput listener onReleased.
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.ListenerSet;

public class a_2 implements ListenerSet.Event {
    public final int kind;

    public a_2(int kind) { this.kind = kind; }

    @Override
    public void invoke(Object listener) {
        if (kind == 1) ((AudioTrackAudioOutput.Listener) listener).onReleased();
    }
}
