package work;

import workfuture.SettableResult;

/**
 * Owns the settable future that ends up holding a work run's result or its cancellation.
 */
public class WorkRunner {
    public final SettableResult<Object> resultFuture = new SettableResult<>();
}
