/*
 * Serves one of two roles chosen by the constructor argument, reusing the same fields for both.
 * With 1 it hands out increasing sequence numbers and keeps futures by number under a lock until
 * they are completed or the manager is released. Otherwise it is a queue with one input sample and
 * two output buffers: state 0 means the input is free, 1 that a caller holds it and 2 that it is
 * queued. dequeueOutputBuffer decodes the queued sample into an output and resets the state to 0.
 */
package sequencing;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media3.common.util.Log;

import collections.IntMap;
import app.util.Preconditions;
import app.mapping.EventList;
import output.OutputCallback;
import app.media.session.PlaybackState;
import session.ProgressListener;

import com.google.android.gms.common.Feature;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

public final class SequencedFutureManager implements BufferQueue {

    public boolean released;
    public Object buffer;
    public Object pending;
    /**
     * In the queue role this is the input buffer's phase, 0, 1 or 2; in the sequence role it is
     * the next sequence number.
     */
    public int state;

    @Override
    public void seek(long positionUs) {
        // Do nothing.
    }

    @Override
    public OutputBuffer dequeueOutputBuffer() {
        ArrayDeque<OutputBuffer> deque = (ArrayDeque<OutputBuffer>) pending;
        SampleBuffer sampleBuffer = (SampleBuffer) buffer;
        Preconditions.checkState(!released);
        // Output is produced only for a queued input while an output buffer is free; otherwise the
        // caller gets null and can try again.
        if (state != 2 || deque.isEmpty()) {
            return null;
        }
        OutputBuffer outputBuffer = deque.removeFirst();
        // A sample carrying flag 4 produces no payload; only the flag is copied to the output.
        if (sampleBuffer.hasFlag(4)) {
            outputBuffer.setFlags(4);
        } else {
            long timeUs = sampleBuffer.timeUs;
            ByteBuffer byteBuffer = sampleBuffer.data;
            Objects.requireNonNull(byteBuffer);
            byte[] byteArray = byteBuffer.array();
            Parcel parcel = Parcel.obtain();
            // The sample bytes are a marshalled Parcel holding a Bundle; unmarshall leaves the
            // position at the end, so it is reset to 0 before readBundle.
            parcel.unmarshall(byteArray, 0, byteArray.length);
            parcel.setDataPosition(0);
            Bundle fromBundle = parcel.readBundle(Bundle.class.getClassLoader());
            parcel.recycle();

            // The events sit under key c; a missing list fails here with a NullPointerException.
            ArrayList parcelableArrayList = fromBundle.getParcelableArrayList("c");
            Objects.requireNonNull(parcelableArrayList);
            EventList eventList = Preconditions.toEventList(
                    EventType.LIST_EVENT,
                    parcelableArrayList);
            OutputCallback outputCallback = new OutputCallback(3, timeUs, eventList);
            outputBuffer.deliver(sampleBuffer.timeUs, outputCallback, 0L);
        }
        // Clearing the sample and returning to state 0 lets the next dequeueInputBuffer hand it
        // out again.
        sampleBuffer.clear();
        state = 0;
        return outputBuffer;
    }

    @Override
    public Object dequeueInputBuffer() {
        Preconditions.checkState(!released);
        // Only one input exists, so a request while it is held or queued returns null.
        if (state != 0) {
            return null;
        }
        state = 1;
        return buffer;
    }

    @Override
    public void queueInputBuffer(SampleBuffer sampleBuffer) {
        Preconditions.checkState(!released);
        Preconditions.checkState(state == 1);
        // The caller must queue the very sample returned by dequeueInputBuffer, compared by
        // identity.
        Preconditions.checkArgument(buffer == sampleBuffer);
        state = 2;
    }


    public SequencedFutureManager copy() {
        Preconditions.checkArgument("execute parameter required", buffer != null);
        Feature[] features = (Feature[]) pending;
        boolean wasReleased = released;
        int currentState = state;
        SequencedFutureManager copy = new SequencedFutureManager();
        copy.pending = this;
        copy.buffer = features;
        copy.released = features != null && wasReleased;
        copy.state = currentState;
        return copy;
    }

    public ProgressListener createFuture(Object value) {
        ProgressListener future;
        synchronized (buffer) {
            // For example, with state 5 this future gets number 5 and the next one gets 6.
            int sequenceNumber = nextSequenceNumber();
            future = new ProgressListener(sequenceNumber, value);
            // After release a new future is released at once and never stored, so completeFuture
            // cannot find it.
            if (released) {
                future.release();
            } else {
                ((IntMap) pending).put(sequenceNumber, future);
            }
        }
        return future;
    }


    @Override
    public void flush() {
        Preconditions.checkState(!released);
        ((SampleBuffer) buffer).clear();
        state = 0;
    }


    public int nextSequenceNumber() {
        synchronized (buffer) {
            // Post-increment under the lock, so each caller gets a distinct number.
            return state++;
        }
    }

    public void completeFuture(
            int sequenceNumber,
            PlaybackState value) {
        synchronized (buffer) {
            // Removing on lookup makes a repeated or unknown number a no-op.
            ProgressListener future =
                    (ProgressListener) ((IntMap) pending).remove(Integer.valueOf(sequenceNumber));
            if (future == null) {
                return;
            }
            // The class must be exactly PlaybackState; on a mismatch the future is only logged
            // and, having been removed from the map, is not completed here.
            if (future.value.getClass() == PlaybackState.class) {
                future.set(value);
            } else {
                Log.w("SequencedFutureManager",
                        "Type mismatch, expected "
                                + future.value.getClass() + ", but was "
                                + PlaybackState.class);
            }
        }
    }

    @Override
    public void release() {
        // In the sequence-number role, registered futures complete with their closing value and
        // leave the map. The buffers are not cleared.
        synchronized (buffer) {
            released = true;
            if (pending instanceof IntMap) {
                for (Object future : ((IntMap) pending).values()) {
                    ((ProgressListener) future).release();
                }
                ((IntMap) pending).clear();
            }
        }
    }

    /**
     * Leaves every field null, false or zero.
     */
    public SequencedFutureManager() {}

    public SequencedFutureManager(int i) {
        switch (i) {
            case 1:
                // Sequence role: a plain lock object and the future map.
                buffer = new Object();
                pending = new IntMap(0);
                return;
            default:
                // Queue role: one input sample and two output buffers, all free.
                buffer = new SampleBuffer(1);
                pending = new ArrayDeque();
                for (int j = 0; j < 2; j++) {
                    ((ArrayDeque) pending).addFirst(new OutputBuffer(this, 0));
                }
                state = 0;
                return;
        }
    }
}
