package callbacks;

/**
 * Receives the outcome of an operation, either an error reason or completion.
 */
public interface Listener {

    void onError(String reason);

    void onDone();
}
