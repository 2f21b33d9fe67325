/*
 * Per-message-type operations that take the message as a plain Object: writing, merging from bytes
 * or from another message, sizing, equality, hashing, checking initialization, creating instances
 * and making messages immutable.
 */
package unnamed;

import java.io.IOException;

/**
 * Interface for schema-specific operations.
 */
public interface MessageSchema<T> {
  void writeTo(Object message, MessageWriter writer) throws IOException;

  void mergeFrom(Object message, byte[] data, int i, int j, ParseOptions parseOptions) throws IOException;

  boolean isInitialized(Object message);

  Object newInstance();

  int getSerializedSize(Object message);

  void makeImmutable(Object message);

  boolean isEqual(Object message, Object other);

  int getHashCode(Object message);

  void mergeFrom(Object message, Object other);
}
