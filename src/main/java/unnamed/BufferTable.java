/*
 * Reads fixed fields of a table held in a ByteBuffer at a given position. wrap or init must run
 * first, since they set a and b, which every getter reads. When b(offset) yields 0, each getter
 * returns 0 or false without touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferTable extends hmc {
    public BufferTable wrap(int position, ByteBuffer byteBuffer) {
        init(position, byteBuffer);
        return this;
    }

    public void init(int position, ByteBuffer byteBuffer) {
        a = position;
        b = byteBuffer;
    }

    /**
     * Reads a 4-byte int from c(field) + index * 4, so index 3 reads 12 bytes past that start.
     * Callers keep index below getArrayLength().
     */
    public int getIntArrayElement(int index) {
        int field = b(16);
        return field != 0 ? b.getInt(c(field) + index * 4) : 0;
    }

    public int getArrayLength() {
        int field = b(16);
        return field != 0 ? d(field) : 0;
    }

    public boolean getBooleanField() {
        int field = b(6);
        // Any nonzero byte reads as true.
        return (field != 0) && (b.get(field + a)) != 0;
    }

    public short getShortField14() {
        int field = b(14);
        return field != 0 ? b.getShort(field + a) : 0;
    }

    public int getIntField() {
        int field = b(4);
        return field != 0 ? b.getInt(field + a) : 0;
    }

    public short getShortField8() {
        int field = b(8);
        return field != 0 ? b.getShort(field + a) : 0;
    }

    public short getShortField12() {
        int field = b(12);
        return field != 0 ? b.getShort(field + a) : 0;
    }
}
