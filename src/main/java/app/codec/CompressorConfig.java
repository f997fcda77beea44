package app.codec;

import java.util.ArrayList;
import java.util.List;

/** A built export configuration: its input items and output. */
public class CompressorConfig {
    public final List items = new ArrayList();
    public String outputPath;
    public long durationMs = -1;
}
