/*
 * Interface with one method, create, that supplies an upstream ByteSource.
 */
package readers;

public interface UpstreamFactory {
    upstream.ByteSource create();
}
