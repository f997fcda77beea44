/*
 * Something that can be closed through one no-argument close method.
 */
package handle;

public interface SessionHandle {
    void close();
}
