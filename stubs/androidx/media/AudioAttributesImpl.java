// Stand-in for androidx.media.AudioAttributesImpl; e() is getAudioAttributes().
package androidx.media;

public interface AudioAttributesImpl {
    Object e();
}
