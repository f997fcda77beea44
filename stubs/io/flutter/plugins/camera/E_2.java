// Stand-in for the camera plugin's pigeon PlatformDeviceOrientation.
package io.flutter.plugins.camera;

public enum E_2 {
    PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
}
