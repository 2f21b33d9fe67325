package time

/**
 * Lengths of time as milliseconds, for intervals given as plain numbers.
 */
object Clock {
    fun duration(days: Int = 0, hours: Int = 0, minutes: Int = 0, seconds: Int = 0, millis: Int = 0): Long =
        TimeSpan(hours = days * 24L + hours, minutes = minutes.toLong(), seconds = seconds.toLong(), millis = millis.toLong()).millis
}
