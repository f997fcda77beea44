/*
 * Callback that takes one method call and the result handle for answering it.
 */
package channel;

public interface CallHandler {
    void onMethodCall(MethodInvocation call, CallResult result);
}
