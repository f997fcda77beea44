package app.camera;

// Camera-pipe graph node, passed along only.
public class CameraStateAdapter {
}
