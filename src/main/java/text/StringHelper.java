package text;

/** Kotlin StringsKt helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }
}
