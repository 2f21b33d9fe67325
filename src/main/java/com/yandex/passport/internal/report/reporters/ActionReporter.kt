/*
 * Sends challenge-flow analytics events through the helpers inherited from BaseReporter, so every
 * event reaches the shared EventReporter. Each event is tagged with the account uid, and most also
 * carry one more parameter built from the call's argument.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.report.AuthStateParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FamilyEvent.ChallengeEvent.ChallengeErrorEvent
import com.yandex.passport.internal.report.FamilyEvent.ChallengeEvent.ChallengeShownEvent
import com.yandex.passport.internal.report.FamilyEvent.ChallengeEvent.CheckAgainFailedEvent
import com.yandex.passport.internal.report.FamilyEvent.ChallengeEvent.CheckStateEvent
import com.yandex.passport.internal.report.FamilyEvent.ChallengeEvent.WebFinishedEvent
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.UrlParam
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import com.yandex.passport.internal.usecase.GetChallengeUseCase

internal class ActionReporter(
    eventReporter: EventReporter
) : BaseReporter(eventReporter) {

    fun reportInit(uid: PassportUid) {
        CheckAgainFailedEvent.reportUidEvent(uid)
    }

    /**
     * The state goes next to the uid as an AuthStateParam, so the state and the uid arrive in the
     * same event.
     */
    fun reportState(uid: PassportUid, state: GetChallengeUseCase.State) {
        CheckStateEvent.reportEvent(UidParam(uid), AuthStateParam(state))
    }

    fun reportError(uid: PassportUid, th: Throwable) {
        // The throwable is wrapped in ThrowableParam and follows the uid parameter.
        ChallengeErrorEvent.reportEvent(UidParam(uid), ThrowableParam(th))
    }

    fun reportWebUrl(uid: PassportUid, webCase: WebViewCallbacks<Boolean>?) {
        val url = CommonUrl(webCase?.url ?: "error://")
        ChallengeShownEvent.reportEvent(UidParam(uid), UrlParam(url))
    }

    fun reportSuccess(uid: PassportUid, success: Boolean) {
        // The boolean is sent under the name "success" as the string "true" or "false".
        WebFinishedEvent.reportEvent(UidParam(uid), NameValueParam("success", success.toString()))
    }

}
