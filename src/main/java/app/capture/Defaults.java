/*
 * Shared default strategies whose lambdas both return false.
 */
package app.capture;

public final class Defaults {
    public static final TorchStrategy TORCH_STRATEGY = () -> false;
    public static final SessionWorkaround SESSION_WORKAROUND = () -> false;
}
