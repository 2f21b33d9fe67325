/*
 * PrefixedTarget forwards each of the four report calls to the wrapped target with the prefix
 * added to the event name, or to the message for reportException. The other arguments pass
 * unchanged.
 */
package unnamed

/**
 * Where the camera's analytics events go. [withPrefix] gives a target that puts a group's prefix
 * in front of each event name.
 */
interface ZoomReporterTarget {
    fun reportEvent(event: String, value: String)

    fun reportEventWithError(event: String, errorDomain: String?, error: Throwable?)

    fun reportEventWithParams(event: String, params: Map<String?, Any?>?)

    fun reportException(message: String, e: Throwable?)

    /**
     * Prefixes stack: withPrefix("a.") then withPrefix("b.") reports event "x" as "a.b.x". The
     * outer wrapper adds its prefix first, and the inner one then puts its own in front.
     */
    fun withPrefix(prefix: String): ZoomReporterTarget = PrefixedTarget(prefix, this)

    private class PrefixedTarget(
        private val prefix: String,
        private val target: ZoomReporterTarget,
    ) : ZoomReporterTarget {
        override fun reportEvent(event: String, value: String) =
            target.reportEvent(prefix + event, value)

        override fun reportEventWithError(event: String, errorDomain: String?, error: Throwable?) =
            target.reportEventWithError(prefix + event, errorDomain, error)

        override fun reportEventWithParams(event: String, params: Map<String?, Any?>?) =
            target.reportEventWithParams(prefix + event, params)

        override fun reportException(message: String, e: Throwable?) =
            target.reportException(prefix + message, e)
    }
}
