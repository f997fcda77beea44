// Stand-in for the camera plugin's pigeon message codec (in-process messenger: values pass as they are).
package io.flutter.plugins.camera;

public class PigeonCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();
}
