/*
 * Wraps a Timeout whose target can be swapped at runtime, so all timeout and deadline state lives
 * in the current delegate, never in this wrapper.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A timeout that forwards all methods to another timeout.
 */
open class ForwardingTimeout(
    delegate: Timeout
) : Timeout() {

    /** The [Timeout] instance to which this instance is delegating calls. */
    @get:JvmName("delegate")
    var delegate: Timeout = delegate
        private set

    /**
     * Replaces the target and returns this for chaining; values set on the old delegate stay with
     * it and are not carried over.
     */
    fun setDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate
        return this
    }

    public override fun timeout(timeout: Long, unit: TimeUnit) =
        delegate.timeout(timeout, unit)

    public override fun timeoutNanos() = delegate.timeoutNanos()

    public override fun hasDeadline() = delegate.hasDeadline()

    public override fun deadlineNanoTime() = delegate.deadlineNanoTime()

    public override fun deadline(deadlineNanoTime: Long) = delegate.deadline(deadlineNanoTime)

    public override fun clearTimeout() = delegate.clearTimeout()

    public override fun clearDeadline() = delegate.clearDeadline()

    /**
     * Any IOException comes from the delegate's check.
     */
    @Throws(IOException::class)
    public override fun throwIfReached() = delegate.throwIfReached()
}
