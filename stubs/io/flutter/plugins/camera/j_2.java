// Stand-in for the camera plugin's Camera: a = features, Z = DartMessenger tuple.
package io.flutter.plugins.camera;

import java.util.HashMap;
import java.util.Map;

public class j_2 {
    public Features a;
    public androidx.lifecycle.W_2 Z;
    public android.media.MediaRecorder C0;

    public j_2(Features features, androidx.lifecycle.W_2 messenger) {
        this.a = features;
        this.Z = messenger;
    }

    // CameraProperties: b = CameraCharacteristics.
    public static class Properties {
        public Object b;

        public Properties(Object characteristics) { this.b = characteristics; }
    }

    // A camera feature bound to the camera properties.
    public static class Feature {
        public Properties a;

        public Feature(Properties properties) { this.a = properties; }
    }

    // CameraFeatures: a = features by key, b() exposure point, c() focus point.
    public static class Features {
        public final Map<String, Object> a = new HashMap<>();
        public Feature exposurePoint;
        public Feature focusPoint;

        public Feature b() { return exposurePoint; }

        public Feature c() { return focusPoint; }
    }
}
