/*
 * Wraps a single MessageDigest instance and holds no other state.
 */
package digest;

import java.security.MessageDigest;

public class PooledDigest {
    public final MessageDigest messageDigest;

    public PooledDigest(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
