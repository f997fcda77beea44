/*
 * Sends the camera-initialized state to Dart when run. It reads the messenger and the channel
 * suffix from the ObjectPair in messenger.d and builds the state list. It sends that list on a new
 * pigeon channel, with a ChannelReply around ProfileInstallerTask(18) handling the response.
 */
package app.capture;

import androidx.lifecycle.W_2;
import app.bridge.MessageChannel;
import app.bridge.ObjectPair;
import app.exposure.ExposureSetting;
import app.focus.FocusSetting;
import app.oaid.ProfileInstallerTask;
import app.replies.ChannelReply;
import java.util.ArrayList;
import java.util.Arrays;

// Camera "initialized" event: sends [[width, height], exposureMode, focusMode, aePoint, afPoint] on
// CameraEventApi.initialized plus the messenger's suffix (messenger.d holds {messenger, suffix}).
public class ExposureUpdate implements Runnable {
    public final W_2 messenger;
    public final Integer width, height;
    public final boolean exposurePointSupported, focusPointSupported;
    public final ExposureSetting exposure;
    public final FocusSetting focus;

    public ExposureUpdate(W_2 messenger, Integer width, Integer height, boolean ae, boolean af, ExposureSetting exposure, FocusSetting focus) {
        this.messenger = messenger;
        this.width = width;
        this.height = height;
        this.exposurePointSupported = ae;
        this.focusPointSupported = af;
        this.exposure = exposure;
        this.focus = focus;
    }

    @Override
    public void run() {
        // messenger.d must hold an ObjectPair whose first is a BinaryMessenger and whose second is
        // a String; otherwise the casts throw ClassCastException.
        ObjectPair pair = (ObjectPair) messenger.d;
        String channel = "dev.flutter.pigeon.camera_android.CameraEventApi.initialized" + (String) pair.second;
        // Sizes go out as doubles, e.g. width 1920 and height 1080 are sent as 1920.0 and 1080.0.
        ArrayList<Object> state = new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList(width.doubleValue(), height.doubleValue())),
                exposure, focus, exposurePointSupported, focusPointSupported));
        // The state is wrapped in a one-element argument list, so the receiver gets the whole
        // state as its single argument.
        new MessageChannel((io.flutter.plugin.common.BinaryMessenger) pair.first, channel, io.flutter.plugins.camera.PigeonCodec.INSTANCE, null, 6)
                .send(new ArrayList<>(Arrays.asList(state)), new ChannelReply(new ProfileInstallerTask(18), channel, 3));
    }
}
