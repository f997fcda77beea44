/*
 * Final wrapper around a single MessageDigest kept as a pooled object.
 */
package app.pool;

import java.security.MessageDigest;

/** A pooled message digest. */
public final class DigestContainer {
    public final MessageDigest digest;

    public DigestContainer(MessageDigest digest) {
        this.digest = digest;
    }
}
