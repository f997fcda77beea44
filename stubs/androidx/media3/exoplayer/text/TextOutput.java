// Stand-in for androidx.media3.exoplayer.text.TextOutput.
package androidx.media3.exoplayer.text;

public interface TextOutput {
    void onCues(androidx.media3.common.text.CueGroup cueGroup);
}
