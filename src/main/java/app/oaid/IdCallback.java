package app.oaid;

// Extra MultiDelegate roles: session pair factory, "update" notifier, entry transform function.
public interface IdCallback {
    Object createPair();

    void notifyUpdate();

    Object transform(Object input);
}
