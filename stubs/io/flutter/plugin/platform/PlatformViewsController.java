// Stand-in for Flutter's PlatformViewsController: frame bookkeeping only.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int framesFinished;
    public boolean lastFrameHadViews;

    // Ends the current frame.
    public void finishFrame(boolean usedImageReaders) {
        lastFrameHadViews = usedImageReaders;
        framesFinished++;
    }
}
