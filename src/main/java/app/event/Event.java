package app.event;

import androidx.media3.common.VideoSize;

// Video size event: the size the video renderer reports.
public class Event extends VideoSize {
    public Event(int width, int height) {
        super(width, height);
    }
}
