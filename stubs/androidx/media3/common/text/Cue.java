// Stand-in for androidx.media3.common.text.Cue.
package androidx.media3.common.text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
