package app.render;

import android.util.SparseArray;

import androidx.media3.common.ColorInfo;

import java.util.ArrayList;

// Video compositor: one frame queue per input; each primary frame is composited with each secondary's frame nearest in time.
public class Compositor {
    public interface Listener {
        void onFrameComposited(TimedTexture frame);

        void onAllInputsEnded();
    }

    public static final class Counter {
        public int value;

        public synchronized int next() { return value++; }
    }

    public final SparseArray<InputSource> inputSources = new SparseArray<>();
    public int primaryInputIndex = -1;
    public ColorInfo configuredColorInfo;
    public final Counter frameCounter = new Counter();
    public final TaskQueue taskExecutor;
    public final Listener listener;
    public boolean allInputsEnded;

    public Compositor(Listener listener, TaskQueue taskExecutor) {
        this.listener = listener;
        this.taskExecutor = taskExecutor;
    }

    public synchronized int registerInput(boolean primary) {
        int index = inputSources.size();
        inputSources.put(index, new InputSource());
        if (primary) primaryInputIndex = index;
        return index;
    }

    public synchronized void handlePrimaryInput() {
        for (int i = 0; i < inputSources.size(); i++) {
            if (inputSources.keyAt(i) != primaryInputIndex) handleSecondaryInput(inputSources.valueAt(i));
        }
    }

    // True once the secondary holds a frame at or after the primary's next frame, or has ended; its frames older
    // than the one nearest in time to that frame are then released. A primary that ended with no frames releases all.
    public synchronized boolean handleSecondaryInput(InputSource source) {
        InputSource primary = inputSources.get(primaryInputIndex);
        if (primary == null) return false;
        if (primary.frames.isEmpty()) {
            while (primary.ended && !source.frames.isEmpty()) release(source.frames.remove(0));
            return false;
        }
        long us = primary.frames.get(0).texture.presentationTimeUs;
        ArrayList<QueuedFrame> f = source.frames;
        if (!source.ended && (f.isEmpty() || f.get(f.size() - 1).texture.presentationTimeUs < us)) return false;
        while (f.size() >= 2 && Math.abs(f.get(1).texture.presentationTimeUs - us) <= Math.abs(f.get(0).texture.presentationTimeUs - us)) {
            release(f.remove(0));
        }
        return true;
    }

    public synchronized void composite() {
        InputSource primary = inputSources.get(primaryInputIndex);
        if (primary == null || primary.frames.isEmpty()) return;
        for (int i = 0; i < inputSources.size(); i++) {
            if (inputSources.keyAt(i) != primaryInputIndex && !handleSecondaryInput(inputSources.valueAt(i))) return;
        }
        QueuedFrame frame = primary.frames.remove(0);
        release(frame);
        listener.onFrameComposited(frame.texture);
        handlePrimaryInput();
        if (allInputsEnded && primary.frames.isEmpty()) listener.onAllInputsEnded();
    }

    static void release(QueuedFrame frame) {
        if (frame.source != null) frame.source.releaseOutputTexture(frame.texture.presentationTimeUs);
    }
}
