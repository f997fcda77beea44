/*
 * Method call request that only passes its method name and arguments on to
 * app.messaging.MethodCallRequest.
 */
package channel;

public class MethodInvocation extends app.messaging.MethodCallRequest {
    public MethodInvocation(String method, Object arguments) {
        super(method, arguments);
    }
}
