/*
 * Stores a set of enum constants as bit indices in an EnumBitSet and makes that set parcelable.
 * Each operation maps a constant to its bitIndex and acts on the bit set. Equality and hashing use
 * only the bit set. Parceling writes the bit set as a nested Parcelable, which the creator reads
 * back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableEnumSet<T> : Parcelable where T : Enum<T>, T : BitIndexed {
    val wrapped: EnumBitSet

    constructor(vararg ts: T) : this(ts.asList())

    constructor(tList: Iterable<T>) {
        val bits = EnumBitSet()

        tList.forEach {
            bits.add(it.bitIndex())
        }

        this.wrapped = bits
    }

    constructor() {
        this.wrapped = EnumBitSet()
    }

    operator fun contains(t: T): Boolean {
        return wrapped.contains(t.bitIndex())
    }

    fun remove(t: T) {
        wrapped.remove(t.bitIndex())
    }

    fun clear() {
        wrapped.clear()
    }

    fun add(t: T) {
        wrapped.add(t.bitIndex())
    }

    /**
     * Sets of different enum types compare equal when their bits match, because the element type
     * is erased at runtime.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ParcelableEnumSet<*>) {
            other.wrapped == wrapped
        } else {
            false
        }
    }

    operator fun set(t: T, value: Boolean) {
        if (value) {
            add(t)
        } else {
            remove(t)
        }
    }

    override fun hashCode(): Int = wrapped.hashCode()

    constructor(x: EnumBitSet) {
        this.wrapped = x
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(wrapped, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableEnumSet<*>> = ParcelableEnumSetCreator()
    }

    class ParcelableEnumSetCreator : Parcelable.Creator<ParcelableEnumSet<*>> {
        override fun createFromParcel(parcel: Parcel): ParcelableEnumSet<*> {
            // The element type is lost when reading, so the result is typed Nothing and callers
            // must cast it; the !! throws if the parcel held null.
            return ParcelableEnumSet<Nothing>(parcel.readParcelable<EnumBitSet>(ParcelableEnumSet::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ParcelableEnumSet<*>?> {
            return arrayOfNulls(size)
        }
    }
}
