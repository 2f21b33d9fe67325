package unnamed

/**
 * The bits of a timeline row's flags column, as TimelineUpdater writes them: 1 the message is
 * the user's own, 8 it was edited, 0x10 it was removed, 32 a forwarded copy, 0x80 it is empty,
 * 0x200 it carries forwarded copies, 0x400 starred.
 */
object MessageFlags {
    const val OWN = 1L
    const val EDITED = 8L
    const val REMOVED = 0x10L
    const val FORWARDED_COPY = 32L
    const val EMPTY = 0x80L
    const val HAS_FORWARDS = 0x200L
    const val STARRED = 0x400L

    /** The row carries forwarded copies (they follow it, grouped under its timestamp). */
    @JvmStatic
    fun hasForwardsFlagSet(flags: Long) = flags and HAS_FORWARDS != 0L

    /** The row was removed. */
    @JvmStatic
    fun isRemovedFlagSet(flags: Long) = flags and REMOVED != 0L

    /** The row is empty. */
    @JvmStatic
    fun isEmptyFlagSet(flags: Long) = flags and EMPTY != 0L

    @JvmStatic
    fun isEditedFlagSet(flags: Long) = flags and EDITED != 0L

    /** The row is a forwarded copy in a group. */
    @JvmStatic
    fun isForwardedCopyFlagSet(flags: Long) = flags and FORWARDED_COPY != 0L
}

/** Bit steps on a row's flags (see [MessageFlags]). */
object FlagUtils {
    @JvmStatic
    fun setFlag(flags: Long, bit: Long, set: Boolean) = if (set) flags or bit else flags and bit.inv()

    @JvmStatic
    fun hasChangesBit(flags: Long) = flags and MessageFlags.EDITED != 0L

    @JvmStatic
    fun hasEmptyBit(flags: Long) = flags and MessageFlags.EMPTY != 0L

    @JvmStatic
    fun hasRemovedBit(flags: Long) = flags and MessageFlags.REMOVED != 0L

    /** An empty message is not shown in the timeline. */
    @JvmStatic
    fun isHiddenFlags(flags: Long?) = flags != null && hasEmptyBit(flags)
}

/** A message's timestamp (microseconds) as the timeline sorts and shows it (milliseconds). */
object DoubleComparator {
    @JvmStatic
    fun toSortKey(timestamp: Long): Double = timestamp / 1000.0

    @JvmStatic
    fun convertToDate(sortKey: Double) = java.util.Date(sortKey.toLong())

    /** A message's server timestamp (microseconds) as a date. */
    @JvmStatic
    fun convertToDateFromServerTimestamp(timestamp: Long) = convertToDate(toSortKey(timestamp))
}

object MathUtils {
    @JvmStatic
    fun maxOf(a: Long, b: Long) = kotlin.comparisons.maxOf(a, b)

    /** A fraction (0.5) as a whole percent (50). */
    @JvmStatic
    fun toPercent(fraction: Float) = Math.round(fraction * 100)
}
