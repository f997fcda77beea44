// Stand-in for the camera plugin's pigeon PlatformDeviceOrientation.
package io.flutter.plugins.camera;

public enum PlatformDeviceOrientation {
    PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
}
