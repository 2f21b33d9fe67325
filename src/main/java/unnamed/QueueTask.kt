/*
 * Base for named tasks held by at most one TaskQueue; assignQueue accepts the same queue again but
 * throws if another queue is already set.
 */
package unnamed

abstract class QueueTask(val name: String, val isCancelable: Boolean = true) {
    var queue: TaskQueue? = null
        private set

    var executeTime = -1L

    fun assignQueue(queue: TaskQueue) {
        if (this.queue === queue) return
        if (this.queue != null) {
            throw IllegalStateException("task is in multiple queues")
        }
        this.queue = queue
    }

    abstract fun getDelay(): Long
    override fun toString(): String {
        return name
    }
}
