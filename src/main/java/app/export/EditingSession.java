package app.export;

import app.codec.EditingRequest;

// Export run that the muxer reports to; it keeps the first error and ends.
public class EditingSession {
    public EditingRequest error;
    public boolean ended;

    public void onError(EditingRequest e) {
        if (error == null) error = e;
        ended = true;
    }
}
