/*
 * Interface with no methods; implementing it only marks a class as this type.
 */
package app.dispatch;

public interface CapturePipeline {
}
