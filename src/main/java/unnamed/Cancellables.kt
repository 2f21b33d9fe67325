package unnamed

/** A [Cancellable] that runs [block] when it is cancelled. */
fun cancellable(block: () -> Unit): Cancellable = Cancellable { block() }

/** Closing the returned subscription cancels this call. */
fun Disposable.toSubscription(): Subscription = Subscription { cancel() }
