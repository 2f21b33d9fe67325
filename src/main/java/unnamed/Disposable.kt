package unnamed

/** A running piece of work (a request, a subscription) that its owner can cancel. */
fun interface Disposable {
    fun cancel()
}
