package app.diagnostics;

/** Profile installer diagnostics callback: result codes and diagnostics. */
public interface DiagnosticsCallback {
    void onResult(int topic, Object data);

    void onDiagnostic();
}
