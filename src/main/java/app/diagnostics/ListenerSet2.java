package app.diagnostics;

/** Profile installer diagnostics callback: result codes and diagnostics. */
public interface ListenerSet2 {
    void onResult(int topic, Object data);

    void onDiagnostic();
}
