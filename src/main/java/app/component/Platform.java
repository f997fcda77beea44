/*
 * Holds the device SDK level in a mutable static, read at class load.
 */
package app.component;

public final class Platform {
    public static int version = android.os.Build.VERSION.SDK_INT;
}
