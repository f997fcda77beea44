/*
 * Supplies a ByteSource through its single take method.
 */
package upstream;

public interface SourceFactory {
    ByteSource take();
}
