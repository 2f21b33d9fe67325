/*
 * Growable byte buffer seeded with an array that counts as already full: size starts at the
 * array's length, appends write past it, and toByteArray returns a copy trimmed to size.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class ByteArrayBuilder extends GrowableArrayBuilder<byte[]> {
    public byte[] buffer;
    public int size;

    @Override
    public void ensureCapacity(int newSize) {
        if (this.buffer.length < newSize) {
            // The new length is derived from both the requested size and twice the old length, and
            // the contents are copied into a new array.
            newSize = IntRanges.coerceAtLeast(newSize, this.buffer.length * 2);
            Intrinsics.checkNotNullExpressionValue(this.buffer = Arrays.copyOf(this.buffer, newSize), "copyOf(this, newSize)");
        }
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public final void append(byte b) {
        GrowableArrayBuilder.ensureCapacity$default(this, 0, 1, null);
        final byte[] buffer = this.buffer;
        final int size = this.getSize();
        this.size = size + 1;
        buffer[size] = b;
    }

    @Override
    public byte[] toByteArray() {
        // Copies only the first size bytes, so spare capacity is never returned.
        final byte[] copy = Arrays.copyOf(this.buffer, this.getSize());
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
        return copy;
    }

    public ByteArrayBuilder(final byte[] buffer) {
        Intrinsics.checkNotNullParameter(buffer, "bufferWithData");
        this.buffer = buffer;
        this.size = this.buffer.length;
        // An array shorter than 10 is replaced here by a grown copy, so later writes no longer
        // reach the caller's array.
        this.ensureCapacity(10);
    }
}
