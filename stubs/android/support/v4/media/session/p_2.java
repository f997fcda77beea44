// Stand-in for an obfuscated incoming-message handler; c is its outer message channel.
package android.support.v4.media.session;

public class p_2 {
    public Object c;

    public p_2(Object channel) {
        this.c = channel;
    }
}
