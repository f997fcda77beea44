// Stand-in for the camera plugin's pigeon reply to an event sent to Dart (its error callback).
package io.flutter.plugins.camera;

public interface VoidReply {
    void error(FlutterError error);
}
