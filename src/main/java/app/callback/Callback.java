package app.callback;

/** Success or failure of an asynchronous operation. */
public interface Callback {
    void onSuccess(Object value);

    void onError(Throwable error);
}
