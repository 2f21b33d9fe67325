package unnamed

object Clock {
    private var timeProvider: () -> Long = System::currentTimeMillis

    /**
     * Wall-clock milliseconds since the Unix epoch, read through timeProvider.
     */
    fun currentMillis() = timeProvider.invoke()
}
