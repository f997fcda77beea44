/*
 * Marker interface that declares no methods.
 */
package media;

public interface MediaCallback {
}
