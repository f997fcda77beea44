package app.plugin;

/** A method-call result under both the app's and Flutter's names. */
public interface MethodChannelResult extends app.messaging.MethodResultSink, io.flutter.plugin.common.MethodChannel.Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
