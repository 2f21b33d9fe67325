/*
 * Runs a blocking block in a coroutine so that cancelling the coroutine's job interrupts the
 * running thread. The resulting InterruptedException is rethrown as a CancellationException.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

suspend fun <T> runInterruptible(context: CoroutineContext = EmptyCoroutineContext, block: () -> T): T =
  withContext(context) {
    // Passes the context inside withContext, so the job that is watched belongs to the switched
    // context.
    runBlockingInterruptibleImpl(coroutineContext, block = block)
  }

private fun <T> runBlockingInterruptibleImpl(context: CoroutineContext, block: () -> T): T =
  try {
    // Lets cancellation of the job interrupt the blocked thread
    val threadState = ThreadInterruptState(context.job)
    threadState.setup()
    try {
      block()
    } finally {
      threadState.clearInterrupt()
    }
  } catch (e: InterruptedException) {
    // The InterruptedException is kept as the cause of the new exception.
    throw CancellationException("Blocking call was interrupted due to parent cancellation")
      .initCause(e)
  }
