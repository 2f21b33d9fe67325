/*
 * Runs a suspend block, and any nested start calls it makes, in one flat loop on the calling
 * thread. start saves the new input and its caller's continuation, then suspends. runBlock then
 * invokes the block for that input, passing the saved continuation as the completion, so that
 * caller resumes once the block returns. The outermost completion is this object itself. Its
 * resumeWith clears continuation, which ends the loop and returns the stored result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class BlockCoroutine<T, R>(
    block: suspend CoroutineInput<T, R>.(T) -> R,
    input: T,
) : CoroutineInput<T, R>(), Continuation<R> {

    @Suppress("UNCHECKED_CAST")
    var block = block as suspend CoroutineInput<*, *>.(Any?) -> Any?
    var input: Any? = input
    /**
     * Starts as this object, so the first block run completes into resumeWith and stops the loop.
     */
    @Suppress("UNCHECKED_CAST")
    var continuation: Continuation<Any?>? = this as Continuation<Any?>
    var result: Result<Any?> = undecided()

    // Only records the call; the actual work is done by runBlock().
    override suspend fun start(input: T): R = suspendCoroutineUninterceptedOrReturn { cont ->
        @Suppress("UNCHECKED_CAST")
        this.continuation = cont as Continuation<Any?>
        this.input = input
        COROUTINE_SUSPENDED
    }

    @Suppress("UNCHECKED_CAST")
    fun runBlock(): R {
        while (true) {
            val result = this.result
            val previousContinuation = continuation
            if (previousContinuation == null) {
                return result.getOrThrow() as R
            }
            if (undecided() == result) {
                // A new call is pending: run the block for it.
                val value = try {
                    (block as Function3<CoroutineInput<*, *>, Any?, Continuation<Any?>, Any?>)
                        .invoke(this, input, previousContinuation)
                } catch (ex: Throwable) {
                    previousContinuation.resumeWith(Result.failure(ex))
                    // The failure has already gone to the caller, so the loop moves on without
                    // checking a value that doesn't exist.
                    continue
                }
                // A suspended result means the block called start, and the next pass runs that
                // saved call.
                if (value !== COROUTINE_SUSPENDED) {
                    previousContinuation.resumeWith(Result.success(value))
                }
            } else {
                // A call has completed: hand its result back to the caller.
                this.result = undecided()
                previousContinuation.resumeWith(result)
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        continuation = null
        this.result = result
    }

}
