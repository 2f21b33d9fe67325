package unnamed

/** Delay before the next attempt of a request, by the number of attempts already made. */
fun interface BackoffPolicy {
    fun delayFor(attempt: Int): Long

    companion object {
        /** Doubles from [baseMs] with every attempt, up to [maxMs]. */
        @JvmStatic
        fun exponential(baseMs: Long, maxMs: Long) = BackoffPolicy { attempt ->
            minOf(maxMs, baseMs shl minOf(attempt, 20))
        }
    }
}
