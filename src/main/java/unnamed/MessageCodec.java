/*
 * Converts messages of type T to and from ByteBuffer contents.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    T decodeMessage(final ByteBuffer buf);

    ByteBuffer encodeMessage(final T message);
}
