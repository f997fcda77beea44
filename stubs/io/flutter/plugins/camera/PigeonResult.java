// Stand-in for the camera plugin's pigeon Result objects: replies [value] on success, [code, message, details] on error.
package io.flutter.plugins.camera;

import app.bridge.ModeSetter;
import app.bridge.PointSetter;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import java.util.ArrayList;
import java.util.Arrays;

public class PigeonResult implements Result, VoidResult, VoidReply, ModeSetter, PointSetter {
    public final BinaryReply reply;

    public PigeonResult(BinaryReply reply) {
        this.reply = reply;
    }

    public void success(Object value) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(value);
        reply.reply(list);
    }

    public void success() {
        success(null);
    }

    public void error(FlutterError error) {
        reply.reply(new ArrayList<Object>(Arrays.asList(error.code, error.getMessage(), error.details)));
    }

    public void onFailure(FlutterError error) {
        error(error);
    }
}
