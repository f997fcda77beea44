package app.tasks;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;

/** Sends an event to a listener set; kind 6 tells audio output listeners the track was released. */
public final class ListenerSetTask implements Runnable {
    public final int kind;
    public final ListenerSet listeners;

    public ListenerSetTask(int kind, ListenerSet listeners) {
        this.kind = kind;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        listeners.sendEvent(-1, listener -> {
            if (listener instanceof AudioTrackAudioOutput.Listener) {
                ((AudioTrackAudioOutput.Listener) listener).onReleased();
            }
        });
    }
}
