/*
 * Cache key that adds its content to a supplied MessageDigest.
 */
package keys;

import java.security.MessageDigest;

public interface CacheKey {
    void updateDigest(MessageDigest digest);
}
