package app.inject;

import app.provider.InstanceProvider;

/** Provider helpers (DoubleCheck role): wrap caches the first product. */
public final class Providers {
    public static InstanceProvider wrap(final Object delegate) {
        return new InstanceProvider() {
            private volatile Object value;
            private boolean made;

            @Override
            public synchronized Object get() {
                if (!made) {
                    value = resolve(delegate);
                    made = true;
                }
                return value;
            }
        };
    }

    // A provider yields its product; anything else is the value itself.
    public static Object resolve(Object dependency) {
        return dependency instanceof InstanceProvider ? ((InstanceProvider) dependency).get() : dependency;
    }
}
