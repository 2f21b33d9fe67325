/*
 * Wraps caller blocks so that each run sends exactly one success or failure event to the
 * AnalyticsTracker. The wrapper then returns the block's result or rethrows its exception
 * unchanged. Failure events carry the full stack trace under the error key. callWithUidReporting
 * works differently: it fills uid and track parameters before running, records a success flag and
 * the message, and tracks a single completed event from its finally block.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.exception.MessageNetworkException

internal class SafeRunnerImpl(
    private val tracker: AnalyticsTracker
): SafeRunner {

    /**
     * runSuccess is tracked only after invokable returns. An Exception from the block is tracked
     * as runFailure and rethrown. Throwables that are not Exceptions pass through unreported.
     */
    override fun runWithReporting(invokable: () -> Unit) {
        val params = mutableMapOf<String, String>()
        try {
            invokable()
            tracker.trackEvent(
                AnalyticsEvent.RunEvents.instance.runSuccess(),
                params
            )
        } catch (e: Exception) {
            params["error"] = Log.getStackTraceString(e)
            tracker.trackEvent(
                AnalyticsEvent.RunEvents.instance.runFailure(),
                params
            )
            // Rethrowing keeps the caller's own error handling intact, so reporting never swallows
            // the failure.
            throw e
        }

    }

    /**
     * Reports a throwable the caller has already caught, with its stack trace, and does not
     * rethrow it.
     */
    override fun reportError(e: Throwable) {
        val params = mutableMapOf<String, String>()
        params["error"] = Log.getStackTraceString(e)
        tracker.trackEvent(
            AnalyticsEvent.ErrorEvents.instance.errorReported(),
            params
        )
    }

    /**
     * Same flow as runWithReporting, but it uses the alternative success and failure events.
     */
    override fun runWithReportingAlt(invokable: () -> Unit) {
        val params = mutableMapOf<String, String>()
        try {
            invokable()
            tracker.trackEvent(
                AnalyticsEvent.RunEvents.instance.runAltSuccess(),
                params
            )
        } catch (e: Exception) {
            params["error"] = Log.getStackTraceString(e)
            tracker.trackEvent(
                AnalyticsEvent.RunEvents.instance.runAltFailure(),
                params
            )
            throw e
        }

    }

    /**
     * Same reporting as runWithReporting, except that the block's value is returned after
     * callSuccess is tracked.
     */
    override fun <T> callWithReporting(callable: () -> T): T {
        val params = mutableMapOf<String, String>()

        try {
            val result = callable()
            tracker.trackEvent(
                AnalyticsEvent.RunEvents.instance.callSuccess(),
                params
            )
            return result
        } catch (e: Exception) {
            params["error"] = Log.getStackTraceString(e)
            tracker.trackEvent(
                AnalyticsEvent.RunEvents.instance.callFailure(),
                params
            )
            throw e
        }
    }

    @Throws(MessageNetworkException::class)
    override fun <T> callWithUidReporting(callable: () -> T, uid: PassportUid, trackId: String): T {
        // Values are nullable because an exception message, stored under error below, can be null.
        val params: MutableMap<String, String?> = mutableMapOf<String, String?>()
        params["uid"] = uid.value.toString()
        // Keeps the second half of the id. A 10-character id gives substring(5), which is its last
        // 5 characters. A 7-character id gives substring(3), which is its last 4.
        val trackIdHalf = trackId.substring(trackId.length / 2)
        params["track_id_half"] = trackIdHalf
        try {
            val result = callable()
            params["success"] = "1"
            return result
        } catch (e: MessageNetworkException) {
            params["success"] = "0"
            // Network failures are marked with a status= prefix before their message.
            params["error"] = "status=" + e.message
            throw e
        } catch (e: Exception) {
            // Other Exceptions store their raw message, which may be null.
            params["success"] = "0"
            params["error"] = e.message
            throw e
        } finally {
            @Suppress("UNCHECKED_CAST")
            tracker.trackEvent(AnalyticsEvent.UidCallEvents.instance.completed(), params as Map<String, String>)
        }
    }
}
