package collections;

public final class ArrayViews {
    public static Iterable asIterable(Object[] array) {
        return java.util.Arrays.asList(array);
    }
}
