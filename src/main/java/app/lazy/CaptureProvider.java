/*
 * A Provider subtype that declares no extra methods and marks capture providers by type only.
 */
package app.lazy;

import app.inject.Provider;

public interface CaptureProvider extends Provider {
}
