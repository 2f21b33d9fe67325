/*
 * Growable int array that appends values and copies out exactly the filled prefix; size counts the
 * used slots, while data may hold spare capacity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class IntBuffer extends PrimitiveArrayBuffer<int[]> {
    public int[] data;
    public int size;

    public IntBuffer(int[] bufferWithData) {
        super();
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.data = bufferWithData;
        // The given array counts as fully used, and ensureCapacity(10) then gives at least ten
        // slots; a 3-element array grows to max(10, 6) = 10.
        this.size = bufferWithData.length;
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        int[] iArr = this.data;
        if (iArr.length < requiredCapacity) {
            // Growth at least doubles: an array of length 8 that needs 9 slots becomes 16.
            int[] copyOf = Arrays.copyOf(iArr, RangeUtils.coerceAtLeast(requiredCapacity, iArr.length * 2));
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            this.data = copyOf;
        }
    }

    @Override
    public int length() {
        return this.size;
    }

    public final void append(int t) {
        PrimitiveArrayBuffer.ensureCapacityDefault(this, 0, 1, null);
        int[] iArr = this.data;
        int length = length();
        this.size = length + 1;
        iArr[length] = t;
    }

    @Override
    public int[] toArray() {
        int[] copyOf = Arrays.copyOf(this.data, length());
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
        return copyOf;
    }
}
