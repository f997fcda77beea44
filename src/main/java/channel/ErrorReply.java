/*
 * Reports a failed call as a code, a message and a details object.
 */
package channel;

public interface ErrorReply {
    void error(String code, String message, Object details);
}
