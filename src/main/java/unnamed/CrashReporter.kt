package unnamed

/**
 * The process-wide crash log: keeps the latest messages the code logs (as breadcrumbs that a crash
 * report carries), oldest dropped first.
 */
class CrashReporter private constructor() {
    private val messages = ArrayDeque<String>()

    @Synchronized
    fun log(message: String) {
        if (messages.size == MAX_MESSAGES) {
            messages.removeFirst()
        }
        messages.addLast(message)
    }

    companion object {
        private const val MAX_MESSAGES = 64
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
