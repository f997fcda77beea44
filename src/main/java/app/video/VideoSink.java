package app.video;

import app.data.DataSource;

/** Video sink: ready flag and the source it reads. */
public class VideoSink {
    public volatile boolean ready;
    public DataSource source;
}
