package time

/**
 * A length of time, held in milliseconds.
 */
class TimeSpan(hours: Long = 0, minutes: Long = 0, seconds: Long = 0, millis: Long = 0) : Comparable<TimeSpan> {
    val millis: Long = ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis

    override fun compareTo(other: TimeSpan): Int = millis.compareTo(other.millis)

    override fun equals(other: Any?): Boolean = other is TimeSpan && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    override fun toString(): String = "TimeSpan(millis=$millis)"
}

/** A length of days, hours, minutes and seconds. */
fun durationOf(days: Long = 0, hours: Long = 0, minutes: Long = 0, seconds: Long = 0): TimeSpan =
    TimeSpan(hours = days * 24 + hours, minutes = minutes, seconds = seconds)

/** The length in milliseconds. */
fun TimeSpan.toInterval(): Long = millis
