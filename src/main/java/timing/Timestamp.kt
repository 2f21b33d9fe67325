/*
 * Holds one millisecond count built from seconds plus millis. Subtraction returns the difference
 * as another Timestamp, and equality, hashing and ordering compare that count alone.
 */
package timing

/**
 * A point or length of time in milliseconds.
 */
class Timestamp(seconds: Long = 0, millis: Long = 0) : Comparable<Timestamp> {
    val millis: Long = seconds * 1000 + millis

    operator fun minus(other: Timestamp): Timestamp = Timestamp(millis = millis - other.millis)

    override fun compareTo(other: Timestamp): Int = millis.compareTo(other.millis)

    override fun equals(other: Any?): Boolean = other is Timestamp && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    override fun toString(): String = "Timestamp(millis=$millis)"
}
