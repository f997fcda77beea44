/*
 * Validates that a float size is finite, returning it unchanged or throwing an exception that
 * names the offending size.
 */
package app.check;

public final class SizeCheck {
    // Rejects NaN and infinite sizes.
    public static float checkSize(float value, String name) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException(name + " must be finite but was " + value);
        }
        return value;
    }
}
