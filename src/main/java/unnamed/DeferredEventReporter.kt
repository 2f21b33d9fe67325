/*
 * Forwards reporting calls to a delegate target, running each call later on the main thread's
 * looper. Calls that run while no delegate is set are queued, then replayed in order when a
 * delegate is assigned.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import java.util.LinkedList

class DeferredEventReporter : ZoomReporterTarget {
    /**
     * Assigning a non-null delegate replays and clears the queue at once, on the calling thread.
     * Setting it to null leaves later events queued.
     */
    var delegate: ZoomReporterTarget? = null
        set(value) {
            field = value
            if (value != null) {
                flushPending(value)
            }
        }

    // Events reported before a delegate is set, replayed once it arrives
    private val pendingQueue: LinkedList<ZoomReporterTarget.() -> Unit>
    private val mainHandler: Handler

    init {
        this.mainHandler = Handler(Looper.getMainLooper())
        this.pendingQueue = LinkedList<ZoomReporterTarget.() -> Unit>()
    }

    public override fun reportEvent(event: String, value: String) {
        enqueueOrPost({ reportEvent(event, value) })
    }

    public override fun reportEventWithError(event: String, errorDomain: String?, error: Throwable?) {
        enqueueOrPost({ reportEventWithError(event, errorDomain, error) })
    }

    public override fun reportEventWithParams(event: String, params: Map<String?, Any?>?) {
        enqueueOrPost({ reportEventWithParams(event, params) })
    }

    public override fun reportException(message: String, e: Throwable?) {
        enqueueOrPost({ reportException(message, e) })
    }

    /**
     * Posts the block to the main looper, so the delegate check and the queue append happen on the
     * main thread. The result is what Handler.post returns, which is false when the message could
     * not be enqueued.
     */
    fun enqueueOrPost(block: ZoomReporterTarget.() -> Unit): Boolean {
        return mainHandler.post(object : Runnable {
            public override fun run() {
                val reportTarget = delegate
                if (reportTarget != null) {
                    block(reportTarget)
                } else {
                    pendingQueue.add(block)
                }
            }
        })
    }

    /**
     * Runs every queued block against the given target in insertion order, then empties the queue.
     */
    fun flushPending(reportTarget: ZoomReporterTarget) {
        for (block in pendingQueue) {
            block(reportTarget)
        }
        pendingQueue.clear()
    }
}
