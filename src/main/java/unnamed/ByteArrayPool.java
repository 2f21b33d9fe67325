/*
 * Byte-array pool built on the gd0 base class. Each request is rounded up to the nearest
 * configured size class, and d then allocates an array of exactly that size.
 */
package unnamed;

import android.util.SparseIntArray;

public class ByteArrayPool extends gd0<byte[]> implements wp0 {
    public final int[] sizeClasses;

    public ByteArrayPool(sn7 valueAllocator, eo9 sizeClasses, fo9 resizerAndFlagSource) {
        super(valueAllocator, sizeClasses, resizerAndFlagSource);
        SparseIntArray rawSizeClasses = zp9.g(sizeClasses.c);
        this.sizeClasses = new int[rawSizeClasses.size()];
        for (int i = 0; i < rawSizeClasses.size(); i++) {
            this.sizeClasses[i] = rawSizeClasses.keyAt(i);
        }
        p();
    }

    @Override
    public int m(int capacity) {
        return capacity;
    }

    @Override
    public int l(byte[] value) {
        zp9.g(value);
        return value.length;
    }

    @Override
    public void h(byte[] value) {
        zp9.g(value);
    }

    @Override
    public byte[] d(int capacity) {
        return new byte[capacity];
    }

    @Override
    public int k(int requestSize) {
        // Zero or negative sizes are rejected with gd0.b before any size class is searched.
        if (requestSize <= 0) {
            throw new gd0.b(requestSize);
        }
        int[] iArr = this.sizeClasses;
        int length = iArr.length;
        // SparseIntArray keeps its keys in ascending order, so the first class at least
        // requestSize is the best fit. With classes 16 and 64, a request of 20 gives 64, and a
        // request of 100, above every class, is returned unchanged.
        for (int i = 0; i < length; i++) {
            int si = iArr[i];
            if (si >= requestSize) {
                return si;
            }
        }
        return requestSize;
    }
}
