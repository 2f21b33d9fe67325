package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Objects implementing this interface can serialize themselves out to a stream.
 */
public interface Writable {

  /**
   * Serialize itself to a stream.
   *
   * @param out write to this stream
   * @throws IOException on write failure
   */
  void writeTo(OutputStream out) throws IOException;
}
