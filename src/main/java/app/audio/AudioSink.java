package app.audio;

import app.data.DataSource;

/** Audio sink: ready flag and the source it reads. */
public class AudioSink {
    public volatile boolean ready;
    public DataSource source;
}
