package app.dispatch;

// Camera-pipe graph node, passed along only.
public class TorchControl {
}
