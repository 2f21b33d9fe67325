package unnamed;

import java.util.Iterator;

/**
 * An iterator that can also return its elements as primitive bytes.
 */
public interface ByteIterator extends Iterator {
    /**
     * Returns the next byte in the iteration.
     */
    byte nextByte();
}
