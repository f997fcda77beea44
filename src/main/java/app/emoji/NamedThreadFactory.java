package app.emoji;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes threads with a fixed name, running at the given process priority. */
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(() -> {
            Process.setThreadPriority(priority);
            r.run();
        }, name);
    }
}
