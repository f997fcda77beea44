/*
 * Object whose resources are freed by a single release call.
 */
package pipeline;

public interface Releasable {
    void release();
}
