package collections;

public final class IterableSizes {
    // Collection size, or 10 for other iterables.
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof java.util.Collection ? ((java.util.Collection) iterable).size() : 10;
    }
}
