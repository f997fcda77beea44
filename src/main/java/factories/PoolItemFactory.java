/*
 * Makes the pooled SHA-256 digest wrappers that a digest pool hands out.
 */
package factories;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Pool item factory; kind 12 makes SHA-256 digests.
public class PoolItemFactory {
    public final int kind;

    public PoolItemFactory(int kind) {
        this.kind = kind;
    }

    public Object create() {
        try {
            // Whatever kind holds, every call wraps a fresh MessageDigest, and a missing algorithm
            // becomes an unchecked RuntimeException.
            return new digest.PooledDigest(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
