/*
 * Callback that receives a FlowValue; what it does with it is up to implementers.
 */
package async;

import flow.FlowValue;

public interface FlowReceiver {
    void receive(FlowValue value);
}
