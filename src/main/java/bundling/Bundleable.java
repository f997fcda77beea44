/*
 * Object that can write its state into a Bundle.
 */
package bundling;

import android.os.Bundle;

public interface Bundleable {
    Bundle toBundle();
}
