/*
 * Turns a message object into its encoded ByteBuffer form.
 */
package channel;

import java.nio.ByteBuffer;

public interface ValueCodec {
    ByteBuffer encode(Object message);
}
