package session;

import java.util.concurrent.CompletableFuture;

// A future keyed by sequence number (media3 SequencedFuture); release completes it with value.
public class ProgressListener extends CompletableFuture<Object> {
    public final int sequenceNumber;
    public final Object value;

    public ProgressListener(int sequenceNumber, Object resultWhenClosed) {
        this.sequenceNumber = sequenceNumber;
        this.value = resultWhenClosed;
    }

    public void release() {
        complete(value);
    }

    public boolean set(Object result) {
        return complete(result);
    }
}
