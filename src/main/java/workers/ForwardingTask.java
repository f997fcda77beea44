/*
 * Pairs a source future with a Producer; the result forwarded is produceResult's value, or a
 * cancellation when the source was cancelled.
 */
package workers;

import workfuture.SettableResult;

public class ForwardingTask {
    public final SettableResult<Object> sourceFuture;
    public final Producer worker;

    public ForwardingTask(SettableResult<Object> sourceFuture, Producer worker) {
        this.sourceFuture = sourceFuture;
        this.worker = worker;
    }

    /**
     * Single-method supplier of the value to forward.
     */
    public interface Producer {
        Object produceResult();
    }
}
