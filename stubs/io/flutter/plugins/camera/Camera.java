// Stand-in for the camera plugin's Camera: its features, Dart messenger and media recorder.
package io.flutter.plugins.camera;

import java.util.HashMap;
import java.util.Map;

public class Camera {
    public Features cameraFeatures;
    public androidx.lifecycle.W_2 dartMessenger;
    public android.media.MediaRecorder mediaRecorder;

    public Camera(Features features, androidx.lifecycle.W_2 messenger) {
        this.cameraFeatures = features;
        this.dartMessenger = messenger;
    }

    // CameraProperties over the CameraCharacteristics.
    public static class Properties {
        public Object cameraCharacteristics;

        public Properties(Object characteristics) { this.cameraCharacteristics = characteristics; }
    }

    // A camera feature bound to the camera properties.
    public static class Feature {
        public Properties cameraProperties;

        public Feature(Properties properties) { this.cameraProperties = properties; }
    }

    // CameraFeatures: the features by key, the exposure point and the focus point.
    public static class Features {
        public final Map<String, Object> featureMap = new HashMap<>();
        public Feature exposurePoint;
        public Feature focusPoint;

        public Feature getExposurePoint() { return exposurePoint; }

        public Feature getFocusPoint() { return focusPoint; }
    }
}
