// Stand-in for the camera plugin's setFocusPoint result: wrapped = reply values, reply = channel reply.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Arrays;

public class FocusPointResult {
    public final ArrayList<Object> wrapped;
    public final BinaryMessenger.BinaryReply reply;

    public FocusPointResult(ArrayList<Object> wrapped, BinaryMessenger.BinaryReply reply) {
        this.wrapped = wrapped;
        this.reply = reply;
    }

    public void error(FlutterError error) {
        reply.reply(new ArrayList<Object>(Arrays.asList(error.code, error.getMessage(), error.details)));
    }
}
