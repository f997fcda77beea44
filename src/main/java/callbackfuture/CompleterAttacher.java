package callbackfuture;

// CallbackToFutureAdapter.Resolver: attaches the completer, returns a debug tag.
public interface CompleterAttacher {
    Object setResultFuture(ResultCompleter completer);
}
