// Stand-in for media3 SpeedChangingAudioProcessor: b lock, j.a sample rate (-1 unset), e pending times, f pending callbacks, c speed provider.
package androidx.media3.common.audio;

import java.util.ArrayDeque;

public class SpeedChangingAudioProcessor {
    public interface SpeedProvider {
        float getSpeed(long timeUs);

        long getNextSpeedChangeTimeUs(long timeUs);
    }

    public interface TimestampConsumer {
        void a(long timeUs);
    }

    public static final class Format {
        public int a = -1;
    }

    public static final class LongQueue {
        public final ArrayDeque<Long> q = new ArrayDeque<>();

        public void a(long v) { q.add(v); }
    }

    public final Object b = new Object();
    public final SpeedProvider c;
    public final LongQueue e = new LongQueue();
    public final ArrayDeque<TimestampConsumer> f = new ArrayDeque<>();
    public final Format j = new Format();

    public SpeedChangingAudioProcessor(SpeedProvider speedProvider) {
        this.c = speedProvider;
    }

    // configure: the sample rate becomes known and queued requests are answered.
    public void configure(int sampleRate) {
        ArrayDeque<TimestampConsumer> cbs = new ArrayDeque<>();
        ArrayDeque<Long> times = new ArrayDeque<>();
        synchronized (b) {
            j.a = sampleRate;
            cbs.addAll(f);
            times.addAll(e.q);
            f.clear();
            e.q.clear();
        }
        while (!cbs.isEmpty()) {
            cbs.poll().a(i(sampleRate, times.poll(), c));
        }
    }

    // getDurationAfterProcessorApplied: input time mapped through the speed segments.
    public static long i(int sampleRate, long timeUs, SpeedProvider provider) {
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
