/*
 * Pairs a graph context with a capture config; both references are final and set once in the
 * constructor, with no methods added.
 */
package app.dispatch;

import app.capture.CaptureConfig;
import app.graph.UseCaseGraphContext;

public class CaptureConfigurator {
    public final UseCaseGraphContext context;
    public final CaptureConfig captureConfig;

    public CaptureConfigurator(UseCaseGraphContext context, CaptureConfig captureConfig) {
        this.context = context;
        this.captureConfig = captureConfig;
    }
}
