package text;

// Kotlin toIntOrNull.
public final class NumberParser {
    private NumberParser() {}

    public static Integer parse(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
