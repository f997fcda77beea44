package concurrent;

import java.util.concurrent.Future;

// A future result (ListenableFuture role).
public interface PendingResult extends Future<Object> {
}
