/*
 * Holds the process-wide showLog flag that the image compression channel sets.
 */
package config;

public final class CompressConfig {
    public static boolean showLog;
}
