/*
 * Reads and writes primitive fields at raw offsets inside objects through Unsafe. Doubles and
 * floats travel as their bit patterns in long and int slots, while booleans and bytes are routed
 * to MemoryUtil helpers chosen by its isAndroid flag.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessorBase {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object obj, long j) {
        // Round trips with putDouble, which writes doubleToLongBits and so collapses every NaN
        // into one canonical NaN; the bits are read back unchanged.
        return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
    }

    @Override
    public final float getFloat(Object obj, long j) {
        return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        if (MemoryUtil.isAndroid) {
            MemoryUtil.putBooleanAndroid(obj, j, z);
        } else {
            MemoryUtil.putBooleanJava(obj, j, z);
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (MemoryUtil.isAndroid) {
            MemoryUtil.putByteAndroid(obj, j, b);
        } else {
            MemoryUtil.putByteJava(obj, j, b);
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        if (MemoryUtil.isAndroid) {
            return MemoryUtil.getBooleanAndroid(obj, j);
        }
        return MemoryUtil.getBooleanJava(obj, j);
    }
}
