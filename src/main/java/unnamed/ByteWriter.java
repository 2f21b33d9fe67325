/*
 * Abstract sink that writes a slice of a byte array and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteWriter {
    public abstract void writeBytes(byte[] data, int offset, int length) throws IOException;
}
