package unnamed

object Clock {
    /** The clock itself, for callers that read it as an instance. */
    @JvmStatic
    val instance: Clock get() = this

    /** Milliseconds since boot, sleep included. */
    fun elapsedRealtime(): Long = android.os.SystemClock.elapsedRealtime()

    private var timeProvider: () -> Long = System::currentTimeMillis

    /**
     * Wall-clock milliseconds since the Unix epoch, read through timeProvider.
     */
    fun currentMillis() = timeProvider.invoke()
}
