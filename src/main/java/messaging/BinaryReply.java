/*
 * Accepts a reply payload as a ByteBuffer through a single send call.
 */
package messaging;

import java.nio.ByteBuffer;

public interface BinaryReply {
    void send(ByteBuffer reply);
}
