/*
 * Reports account-upgrade analytics: status requests, status actualization, relevance verdicts,
 * lifecycle steps and the upgrade url. Events that carry an outcome wrap a Kotlin Result in
 * ResultParam, together with one of the private mapper objects that turns a successful value into
 * a string. Lifecycle events carry only the uid, sent through reportUidEvent from BaseReporter.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.api.shouldAccountBeUpgraded
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.backend.JsonHolder.json
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest
import com.yandex.passport.internal.report.AccountUpgradeEvent.UpgradeEvent.InitedByHostEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.UpgradeEvent.ShownEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.UpgradeEvent.SkipEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.UpgradeEvent.SuccessEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.UpgradeEvent.UrlEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.RelevanceCheckEvent.NotRelevantEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.RelevanceCheckEvent.RelevantEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.AccountUpgradeStatusEvent.StatusActualizeEvent
import com.yandex.passport.internal.report.AccountUpgradeEvent.AccountUpgradeStatusEvent.StatusRequestEvent
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ResultParam
import com.yandex.passport.internal.report.SourceParam
import com.yandex.passport.internal.report.TypeParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.reportEvent
import com.yandex.passport.internal.upgrader.UpgradeCacheMode
import com.yandex.passport.internal.upgrader.UpgradeSource
import kotlinx.serialization.encodeToString

internal class AuthReporter(
    eventReporter: EventReporter
): BaseReporter(eventReporter) {

    /**
     * This is the same instance as the inherited eventReporter. reportRelevanceResult uses it with
     * the imported top-level reportEvent and passes the event as an argument.
     */
    private val ownReporter = eventReporter

    fun reportRelevanceResult(uid: PassportUid, result: Boolean) {
        // A true result selects RelevantEvent and a false one selects NotRelevantEvent. Both carry
        // only the uid.
        ownReporter.reportEvent(if (result) RelevantEvent else NotRelevantEvent, UidParam(uid))
    }

    fun reportSourceResult(uid: PassportUid, source: UpgradeSource, result: Result<CompleteStatusRequest.Result>) {
        // When the Result is a success, RequestTypeNameMapper serializes the actualize outcome to
        // JSON.
        StatusActualizeEvent.reportEvent(UidParam(uid), SourceParam(source), ResultParam(result, RequestTypeNameMapper))
    }

    fun reportTypeResult(uid: PassportUid, type: UpgradeCacheMode, result: Result<UpgradeStatus>) {
        StatusRequestEvent.reportEvent(UidParam(uid), TypeParam(type), ResultParam(result, ResultStatusMapper))
        // Only relevance-check requests emit a relevance event as well, and it comes after the
        // status event. A failed Result counts as not relevant: RELEVANCE_CHECK with a failure
        // sends StatusRequestEvent and then NotRelevantEvent. For a success, the status's
        // shouldAccountBeUpgraded decides which event follows.
        if (type == UpgradeCacheMode.RELEVANCE_CHECK) {
            reportRelevanceResult(uid, if (result.isSuccess) result.getOrThrow().shouldAccountBeUpgraded else false)
        }
    }

    fun reportStarted(uid: PassportUid) {
        InitedByHostEvent.reportUidEvent(uid)
    }

    fun reportFinished(uid: PassportUid) {
        ShownEvent.reportUidEvent(uid)
    }

    fun reportCanceled(uid: PassportUid) {
        SkipEvent.reportUidEvent(uid)
    }

    fun reportFailed(uid: PassportUid) {
        SuccessEvent.reportUidEvent(uid)
    }

    fun reportUrl(uid: PassportUid, url: Result<CommonUrl>) {
        UrlEvent.reportEvent(UidParam(uid), ResultParam(url, UrlStringMapper))
    }

    /**
     * Encodes the whole request result with the shared json instance, so the report value is a
     * JSON string.
     */
    private object RequestTypeNameMapper : (CompleteStatusRequest.Result) -> String {
        override fun invoke(result: CompleteStatusRequest.Result): String {
            return json.encodeToString(result)
        }
    }

    /**
     * Maps every UpgradeStatus constant to a lowercase label. Because the when is exhaustive, a
     * new constant stops compilation here until it gets a label.
     */
    private object ResultStatusMapper : (UpgradeStatus) -> String {
        override fun invoke(status: UpgradeStatus): String {
            return when (status) {
                UpgradeStatus.NOT_NEEDED -> "not_needed"
                UpgradeStatus.NEEDED -> "needed"
                UpgradeStatus.SKIPPED -> "skipped"
                UpgradeStatus.REQUIRED -> "required"
            }
        }
    }

    /**
     * Reports only the url's string form.
     */
    private object UrlStringMapper : (CommonUrl) -> String {
        override fun invoke(url: CommonUrl): String {
            return url.urlString
        }
    }
}
