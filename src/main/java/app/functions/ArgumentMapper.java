package app.functions;

import app.capture.SessionWorkaround;

// Merged small functions; kind 24 is the session workaround used when a camera quirk is present.
public class ArgumentMapper implements SessionWorkaround {
    public final int kind;

    public ArgumentMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean needsWorkaround() {
        return kind == 24;
    }
}
