// Stand-in for Flutter's PlatformViewsController (obfuscated): frame bookkeeping only.
package io.flutter.plugin.platform;

public class p_2 {
    public int framesFinished;
    public boolean lastFrameHadViews;

    // finishFrame(isFrameRenderedUsingImageReaders): ends the current frame.
    public void f(boolean usedImageReaders) {
        lastFrameHadViews = usedImageReaders;
        framesFinished++;
    }
}
