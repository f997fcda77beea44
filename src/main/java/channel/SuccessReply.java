/*
 * Delivers the result object of a successful call to its caller.
 */
package channel;

public interface SuccessReply {
    void success(Object result);
}
