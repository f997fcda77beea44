/*
 * Argument, state and null guards that throw IllegalArgumentException, IllegalStateException or
 * NullPointerException on failure. toEventList builds an EventList from bundles in list order.
 */
package app.util;

public final class Preconditions {
    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    // BundleCollectionUtil.fromBundleList: each bundle converted by the event type.
    public static app.mapping.EventList toEventList(sequencing.EventType type, java.util.List bundles) {
        app.mapping.EventList list = new app.mapping.EventList();
        for (Object b : bundles) {
            // Each element is cast to Bundle, so a non-Bundle element throws ClassCastException;
            // an empty list yields an empty EventList.
            list.add(type.fromBundle((android.os.Bundle) b));
        }
        return list;
    }

    public static void checkArgument(boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
