/*
 * Static guards that throw when a condition fails. checkState and check throw
 * IllegalStateException, and checkArgument throws IllegalArgumentException. checkNotNull throws
 * NullPointerException, or returns its argument so it can be used inline. The message variants put
 * the given text in the exception, and check and checkWithMessage just forward to checkState.
 */
package app.util;

public final class Checks {
    private Checks() {}

    public static void checkState(String message, boolean ok) {
        if (!ok) throw new IllegalStateException(message);
    }

    public static void checkState(boolean ok) {
        if (!ok) throw new IllegalStateException();
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static void check(boolean ok) {
        checkState(ok);
    }

    public static void checkWithMessage(String message, boolean ok) {
        checkState(message, ok);
    }

    public static <T> T checkNotNull(String message, T value) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkArgument(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }
}
