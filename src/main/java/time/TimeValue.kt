/*
 * Wraps an epoch-millisecond count. The public constructor takes whole seconds, while now, from
 * and ofMillis take raw milliseconds through the private constructor.
 */
package time

/**
 * A wall-clock moment, held in milliseconds since the epoch.
 */
class TimeValue private constructor(val millis: Long, @Suppress("UNUSED_PARAMETER") marker: Unit) {

    /**
     * Multiplying by 1000L widens to Long first, so a large Int second count does not overflow
     * Int.
     */
    constructor(seconds: Int = 0) : this(seconds * 1000L, Unit)

    /**
     * Truncates toward zero: 1999 millis gives 1, and -1500 gives -1.
     */
    val seconds: Long get() = millis / 1000

    override fun equals(other: Any?): Boolean = other is TimeValue && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    override fun toString(): String = "TimeValue(millis=$millis)"

    companion object {
        fun now(): TimeValue = from(millis = System.currentTimeMillis())

        internal fun ofMillis(millis: Long) = TimeValue(millis, Unit)
    }
}

fun from(millis: Long): TimeValue = TimeValue.ofMillis(millis)

fun TimeValue.to(): Long = millis
