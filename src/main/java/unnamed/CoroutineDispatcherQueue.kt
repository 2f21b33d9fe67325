/*
 * Wraps another coroutine dispatcher so dispatches can be held while paused and released in
 * arrival order by resume. It starts paused, so nothing reaches the wrapped dispatcher until
 * resume is first called. cancelPaused drops every held task and stays paused.
 */
package unnamed

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import app.log.LogLevel
import logging.Logger

public class CoroutineDispatcherQueue(private val wrapped: CoroutineDispatcher) : CoroutineDispatcher() {
    /**
     * Numbers dispatches from 1 upward; the number only appears in the verbose log line.
     */
    private var counter: AtomicInteger = AtomicInteger()

    private val pausedQueue: LinkedBlockingQueue<QueuedTask> = LinkedBlockingQueue()

    public override fun dispatch(context: CoroutineContext, block: Runnable) {
        val task = QueuedTask(counter.incrementAndGet(), context, block, wrapped)
        // While set, tasks are held in the queue instead of being dispatched
        if (this.paused) {
        pausedQueue.offer(task)
        // If resume cleared the flag after the check above, its drain may already be over.
        // Removing the task here and dispatching it keeps it from being stranded in the queue.
        if (!this.paused && pausedQueue.remove(task)) task.dispatch()
        }
        else {
        task.dispatch()
        }
    }

    public fun resume() {
        paused = false
        // Each held task is taken by one poll, so a task that dispatch hands on itself is not run twice.
        while (true) {
            val task = this.pausedQueue.poll() ?: break
            task.dispatch()
        }
    }

    public fun pause() {
        paused = true
    }

    public fun cancelPaused() {
        paused = true
        pausedQueue.clear()
    }

    private inner class QueuedTask(public val id: Int, public val context: CoroutineContext, public val runnable: Runnable, public val original: CoroutineDispatcher) {
        public fun dispatch() {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.VERBOSE, null, "$original dispatch $id")
        }
        original.dispatch(context, runnable)
        }
    }


    /**
     * Volatile so that a flag set by pause or resume on one thread is seen by dispatch on another.
     */
    @Volatile
    private var paused: Boolean = true

}
