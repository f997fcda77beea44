/*
 * Shared lowercase hex digit table and a 64-char scratch buffer.
 */
package hex;

public final class HexChars {
    public static final char[] BUFFER = new char[64];
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();
}
