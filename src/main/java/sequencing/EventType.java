package sequencing;

import android.os.Bundle;

import app.media.adapter.MediaCallbackAdapter;

// Converter of a bundled item to an event; LIST_EVENT turns a cue bundle into a SubtitleCue.
public abstract class EventType {
    public static final EventType LIST_EVENT = new EventType() {
        @Override
        public Object fromBundle(Bundle bundle) {
            return new MediaCallbackAdapter(0).fromBundle(bundle);
        }
    };

    public abstract Object fromBundle(Bundle bundle);
}
