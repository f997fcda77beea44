/*
 * Rebuilds a Bundleable from a Bundle, the reverse of toBundle.
 */
package bundling;

import android.os.Bundle;

public interface BundleCreator {
    Bundleable fromBundle(Bundle bundle);
}
