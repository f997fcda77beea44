package compression;

import java.io.File;

// One video compression job: what to compress, where to, how, and who hears the outcome.
public class CompressionJob {
    public final CompressionTarget target;
    public final File outputFile;
    public final CompressionSettings settings;
    public final CompressionCallback callback;
    public final CompressionTask task;
    public final long startTime = System.currentTimeMillis();

    public CompressionJob(CompressionTarget target, File outputFile, CompressionSettings settings,
            CompressionCallback callback, CompressionTask task) {
        this.target = target;
        this.outputFile = outputFile;
        this.settings = settings;
        this.callback = callback;
        this.task = task;
    }
}
