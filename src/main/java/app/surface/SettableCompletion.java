package app.surface;

// SettableFuture state: the completer its future resolves through.
public class SettableCompletion {
    public future.ResultCompleter completer;
}
