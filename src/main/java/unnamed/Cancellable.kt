package unnamed

/** A call in flight (an HTTP call, a message being sent) that its owner can cancel. */
fun interface Cancellable : Disposable
