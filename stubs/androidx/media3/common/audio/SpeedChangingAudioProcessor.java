// Stand-in for media3 SpeedChangingAudioProcessor: inputAudioFormat.sampleRate is the sample rate (-1 unset).
package androidx.media3.common.audio;

import java.util.ArrayDeque;

public class SpeedChangingAudioProcessor {
    public interface SpeedProvider {
        float getSpeed(long timeUs);

        long getNextSpeedChangeTimeUs(long timeUs);
    }

    public interface TimestampConsumer {
        void onTimestamp(long timeUs);
    }

    public static final class Format {
        public int sampleRate = -1;
    }

    public static final class LongQueue {
        public final ArrayDeque<Long> q = new ArrayDeque<>();

        public void add(long v) { q.add(v); }
    }

    public final Object lock = new Object();
    public final SpeedProvider speedProvider;
    public final LongQueue pendingCallbackInputTimesUs = new LongQueue();
    public final ArrayDeque<TimestampConsumer> pendingCallbacks = new ArrayDeque<>();
    public final Format inputAudioFormat = new Format();

    public SpeedChangingAudioProcessor(SpeedProvider speedProvider) {
        this.speedProvider = speedProvider;
    }

    // configure: the sample rate becomes known and queued requests are answered.
    public void configure(int sampleRate) {
        ArrayDeque<TimestampConsumer> cbs = new ArrayDeque<>();
        ArrayDeque<Long> times = new ArrayDeque<>();
        synchronized (lock) {
            inputAudioFormat.sampleRate = sampleRate;
            cbs.addAll(pendingCallbacks);
            times.addAll(pendingCallbackInputTimesUs.q);
            pendingCallbacks.clear();
            pendingCallbackInputTimesUs.q.clear();
        }
        while (!cbs.isEmpty()) {
            cbs.poll().onTimestamp(getDurationAfterProcessorApplied(sampleRate, times.poll(), speedProvider));
        }
    }

    // Input time mapped through the speed segments.
    public static long getDurationAfterProcessorApplied(int sampleRate, long timeUs, SpeedProvider provider) {
        long out = 0;
        long t = 0;
        while (t < timeUs) {
            long next = provider.getNextSpeedChangeTimeUs(t);
            long end = next <= t || next > timeUs ? timeUs : next;
            out += (long) ((end - t) / provider.getSpeed(t));
            t = end;
        }
        return out;
    }
}
