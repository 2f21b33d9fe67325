package unnamed

/**
 * A running subscription (a listener, a load, a job); [close] ends it. Closing twice is harmless.
 */
fun interface Subscription : AutoCloseable {
    override fun close()

    companion object {
        /** A subscription to nothing. */
        @JvmField
        val EMPTY: Subscription = Subscription { }
    }
}
