package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayReader {
    public final byte[] array;
    public final int defaultValue;

    public ByteArrayReader(byte[] array, int defaultValue) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
        this.defaultValue = defaultValue;
    }

    public final int getUnsignedByte(int offset) {
        // When the offset is outside the array the result is defaultValue. Otherwise the byte is
        // read as unsigned, from 0 to 255.
        return kotlin.collections.ArraysKt.getIndices(this.array).contains(offset) ? this.array[offset] & 255 : this.defaultValue;
    }
}
