// Stand-in for the camera plugin's pigeon VoidResult (focus point): b = reply list, c = channel reply; a = error.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Arrays;

public class x_2 {
    public final ArrayList<Object> b;
    public final BinaryMessenger.BinaryReply c;

    public x_2(ArrayList<Object> list, BinaryMessenger.BinaryReply reply) {
        this.b = list;
        this.c = reply;
    }

    public void a(z_2 error) {
        c.reply(new ArrayList<Object>(Arrays.asList(error.code, error.getMessage(), error.details)));
    }
}
