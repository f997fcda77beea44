package futures;

import callbackfuture.ResultCompleter;

// Future over a list of futures (CameraX ListFuture); completer is attached once.
public class ListFuture {
    public ResultCompleter completer;
}
