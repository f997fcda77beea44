package text;

// One subtitle cue; EMPTY marks a time with no cue.
public class CueEntry {
    public static final CueEntry EMPTY = new CueEntry("");

    public final CharSequence text;

    public CueEntry(CharSequence text) {
        this.text = text;
    }
}
