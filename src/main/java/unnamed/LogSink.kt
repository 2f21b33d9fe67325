/*
 * Log destination contract that reports a level and accepts tagged, prioritized messages.
 */
package unnamed

interface LogSink {
    fun getLevel(): Int

    fun log(tag: String, priority: Int, message: String, throwable: Throwable?)
}
