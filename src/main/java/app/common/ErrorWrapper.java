/*
 * Turns any throwable into a three-element list for a Pigeon reply, keeping a FlutterError's own
 * code, message and details.
 */
package app.common;

import android.util.Log;

import java.util.ArrayList;

// Pigeon wrapError: [code, message, details] for FlutterError, else [toString, class, cause+stack].
public final class ErrorWrapper {
    // A Pigeon-style error with a code and details.
    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    private ErrorWrapper() {}

    public static ArrayList wrap(Throwable t) {
        ArrayList out = new ArrayList(3);
        if (t instanceof FlutterError) {
            FlutterError e = (FlutterError) t;
            out.add(e.code);
            out.add(e.getMessage());
            out.add(e.details);
        } else {
            // Other throwables are described by their text, their simple class name and one string
            // joining the cause with the stack trace.
            out.add(t.toString());
            out.add(t.getClass().getSimpleName());
            // The cause prints as null when none is set; the stack string comes from the Android
            // log utility.
            out.add("Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
        }
        return out;
    }
}
