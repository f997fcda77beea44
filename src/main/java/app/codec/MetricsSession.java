package app.codec;

import android.media.metrics.EditingSession;

/** The platform editing metrics session and whether its ended event was reported. */
public class MetricsSession {
    public boolean reported;
    public EditingSession editingSession;

    public MetricsSession(EditingSession editingSession) {
        this.editingSession = editingSession;
    }
}
