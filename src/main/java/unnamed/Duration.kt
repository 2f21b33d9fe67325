package unnamed

import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.time.DurationFormatUtils

/**
 * Математическое устройство для хранения времени.
 *
 * @param millis Сколько миллисекунд внутри.
 */
@JvmInline
value class Duration(val millis: Long) : Comparable<Duration> {
    override operator fun compareTo(other: Duration): Int = millis.compareTo(other.millis)

    /**
     * @return Переводит интервал в миллисекундах в строку вида:
     * `mm:ss` или `HH:mm:ss`, если в интервале не меньше одного часа.
     */
    override fun toString(): String = format(millis)

    companion object {
        val ZERO = Duration(0)

        // No validation: negative values are kept as given.
        fun ofMillis(durationMs: Long) = Duration(durationMs)

        /**
         * Сформировать интервал из переданных переменных. К примеру, двух минут и двадцати секунд: `Duration.of(minutes = 2, seconds = 20)`.
         */
        fun of(hours: Int = 0, minutes: Int = 0, seconds: Int = 0, millis: Int = 0): Duration =
            of(hours.toLong(), minutes.toLong(), seconds.toLong(), millis.toLong())

        // Sums all parts, e.g. of(minutes = 2, seconds = 20) gives 140000 ms; negative parts
        // subtract.
        fun of(hours: Long = 0, minutes: Long = 0, seconds: Long = 0, millis: Long = 0) =
            ofMillis(
                TimeUnit.HOURS.toMillis(hours) +
                        TimeUnit.MINUTES.toMillis(minutes) +
                        TimeUnit.SECONDS.toMillis(seconds) +
                        TimeUnit.MILLISECONDS.toMillis(millis)
            )

        /**
         * Формирует строку вида `mm:ss` или `HH:mm:ss`, если внутри переданного интервала не меньше
         * одного часа.
         */
        fun format(timeInMillis: Long) = if (ofMillis(timeInMillis).hours > 0)
            // hours is whole minutes / 60, so 3599999 ms formats as mm:ss and 3600000 ms as
            // HH:mm:ss. Negative values always take mm:ss.
            formatAs(timeInMillis, "HH:mm:ss") else formatAs(timeInMillis, "mm:ss")

        fun formatAs(timeInMillis: Long, format: String): String =
            DurationFormatUtils.formatDuration(timeInMillis, format, true)
    }

}

/**
 * @return Переводит интервал в минуты.
 */
inline val Duration.minutes: Long
    get() = TimeUnit.MILLISECONDS.toMinutes(millis)

/**
 * @return Переводит интервал в часы.
 */
inline val Duration.hours: Long
    get() = minutes / 60

/**
 * @return Этот интервал в миллисекундах.
 */
val Duration.inMilliseconds: Long
    get() = TimeUnit.MILLISECONDS.toMillis(millis)
