/*
 * Decoder contract: SampleBuffer inputs are queued and OutputBuffer results are dequeued, while
 * seek, flush and release act on the whole queue.
 */
package sequencing;

// Input/output buffer decoder (media3 Decoder).
public interface BufferQueue {
    void seek(long positionUs);

    OutputBuffer dequeueOutputBuffer();

    Object dequeueInputBuffer();

    void queueInputBuffer(SampleBuffer buffer);

    void flush();

    void release();
}
