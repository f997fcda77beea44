package sequencing;

import android.os.Bundle;

import text.CueEntry;

// Converter of a bundled item to an event; LIST_EVENT turns a cue bundle (text under "0") into a CueEntry.
public abstract class EventType {
    public static final EventType LIST_EVENT = new EventType() {
        @Override
        public Object fromBundle(Bundle bundle) {
            CharSequence text = bundle.getCharSequence("0");
            return text == null ? CueEntry.EMPTY : new CueEntry(text);
        }
    };

    public abstract Object fromBundle(Bundle bundle);
}
