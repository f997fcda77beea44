package app.surface;

// Surface output: completer of its close future.
public class SurfaceOutputHandle {
    public future.ResultCompleter closeCompleter;
}
