/*
 * Accumulates floats in a growable buffer: a holds the storage and b counts the slots in use.
 * Appending through e grows the buffer when needed, and a() returns a trimmed copy of the filled
 * part.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class FloatArrayBuilder extends PrimitiveArrayBuilder<float[]> {
    public float[] a;
    public int b;

    public FloatArrayBuilder(float[] bufferWithData) {
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        a = bufferWithData;
        b = bufferWithData.length;
        // The whole given array counts as filled. This call only enlarges the buffer when the
        // given array is shorter than 10, and the count b stays at the given length.
        b(10);
    }

    @Override
    public void b(int requiredCapacity) {
        float[] fArr = a;
        // The buffer only grows when it is too short, so a smaller requirement leaves it
        // untouched.
        if (fArr.length < requiredCapacity) {
            float[] copyOf = Arrays.copyOf(fArr, MathUtils.coerceAtLeast(requiredCapacity, fArr.length * 2));
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            a = copyOf;
        }
    }

    @Override
    public int d() {
        return b;
    }

    public final void e(float element) {
        // makes room for one more element
        PrimitiveArrayBuilder.c(this, 0, 1, null);
        float[] fArr = a;
        int index = d();
        b = index + 1;
        fArr[index] = element;
    }

    @Override
    public float[] a() {
        // Copies only the first b slots, so later appends never change an array returned earlier.
        float[] copyOf = Arrays.copyOf(a, d());
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
        return copyOf;
    }
}
