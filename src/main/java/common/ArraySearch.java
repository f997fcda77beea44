package common;

public final class ArraySearch {
    // Index of the first element > value (length if none); stayInBounds caps it at length - 1.
    public static int ceilIndex(long[] array, long value, boolean stayInBounds) {
        int lo = 0, hi = array.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (array[mid] <= value) lo = mid + 1; else hi = mid;
        }
        return stayInBounds ? Math.min(array.length - 1, lo) : lo;
    }

    // Index of the last element <= value (-1 if none); stayInBounds raises it to 0.
    public static int floorIndex(long[] array, long value, boolean stayInBounds) {
        int lo = 0, hi = array.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (array[mid] <= value) lo = mid + 1; else hi = mid;
        }
        return stayInBounds ? Math.max(0, lo - 1) : lo - 1;
    }
}
