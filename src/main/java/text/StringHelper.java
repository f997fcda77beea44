package text;

/** Kotlin StringsKt helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }
}
