/*
 * Accumulates the parts of an export result; reset returns every field to its start state so one
 * builder can serve many exports.
 */
package app.codec;

import app.mapping.EventSource;

// ExportResult.Builder: processed inputs (sink), encoder names, error and optimization state.
public class EditingBuilder {
    public EventSource sink = new EventSource();
    public String source;
    public String target;
    public EditingRequest request;
    public int state;

    public void reset() {
        sink = new EventSource();
        source = null;
        target = null;
        request = null;
        state = 0;
    }

    public CompressorConfig build() {
        CompressorConfig config = new CompressorConfig();
        // Only the sink's events are copied; source, target, request and state stay out of the
        // config.
        config.items.addAll(sink.getEvents());
        return config;
    }
}
