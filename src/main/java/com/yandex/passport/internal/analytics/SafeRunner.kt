/*
 * Declares wrappers that run a block and report to analytics whether it succeeded or failed. It
 * also offers a standalone error report. callWithUidReporting additionally ties the report to a
 * uid and a track id, and it may throw MessageNetworkException.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.exception.MessageNetworkException

interface SafeRunner {
    fun runWithReporting(invokable: () -> Unit)
    fun reportError(e: Throwable)
    fun runWithReportingAlt(invokable: () -> Unit)
    fun <T> callWithReporting(callable: () -> T): T

    @Throws(MessageNetworkException::class)
    fun <T> callWithUidReporting(callable: () -> T, uid: PassportUid, trackId: String): T
}
