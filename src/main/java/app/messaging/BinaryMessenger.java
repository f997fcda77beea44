package app.messaging;

/** The app's name for the engine messenger; the engine stand-in (DartMessenger) implements it. */
public interface BinaryMessenger extends io.flutter.plugin.common.BinaryMessenger {
}
