package app.render;

import android.util.SparseArray;

import androidx.media3.common.ColorInfo;

import java.util.ArrayList;

// Video compositor: one frame queue per input; each primary frame is composited once every secondary has a frame or ended.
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

    // Drops secondary frames made stale by the primary's next frame (or by a primary that has ended).
    public synchronized void handleSecondaryInput(InputSource source) {
        InputSource primary = inputSources.get(primaryInputIndex);
        if (primary == null || (primary.frames.isEmpty() && !primary.ended)) return;
        long primaryUs = primary.frames.isEmpty() ? Long.MAX_VALUE : primary.frames.get(0).texture.presentationTimeUs;
        while (primary.frames.isEmpty() && !source.frames.isEmpty()) release(source.frames.remove(0));
        while (source.frames.size() >= 2 && source.frames.get(1).texture.presentationTimeUs <= primaryUs) {
            release(source.frames.remove(0));
        }
    }

    public synchronized void composite() {
        InputSource primary = inputSources.get(primaryInputIndex);
        if (primary == null || primary.frames.isEmpty()) return;
        for (int i = 0; i < inputSources.size(); i++) {
            InputSource s = inputSources.valueAt(i);
            if (s.frames.isEmpty() && !s.ended) return;
        }
        QueuedFrame frame = primary.frames.remove(0);
        release(frame);
        listener.onFrameComposited(frame.texture);
        if (allInputsEnded && primary.frames.isEmpty()) listener.onAllInputsEnded();
    }

    static void release(QueuedFrame frame) {
        if (frame.source != null) frame.source.releaseOutputTexture(frame.texture.presentationTimeUs);
    }
}
