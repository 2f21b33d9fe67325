package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.features.FamilyChallengeFeature
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.report.reporters.ActionReporter
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import unnamed.LanguageProvider

/**
 * The challenge an account's session may have to pass before the account is used (made current,
 * logged out, deleted): the backend's verdict on the session ([GetChallengeUseCase]), and the web
 * page of a challenge, opened signed in as the account ([GetAuthorizationUrlUseCase]) and finished
 * when it comes back to the frontend's close page. The page started for a uid is kept until
 * [clearChallenge]. With the family challenge off, every session passes.
 */
internal class ChallengeHelper(
    private val baseUrlDispatcher: BaseUrlProvider,
    private val getChallengeUseCase: GetChallengeUseCase,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: LanguageProvider,
    private val challengeFeature: FamilyChallengeFeature,
    private val reporter: ActionReporter,
) {
    private val webCases = ConcurrentHashMap<PassportUid, ChallengeWebCase>()

    /**
     * The backend's verdict on the session of [uid], asked anew on each call (a challenge passed on
     * the page changes it). A check that fails is reported and refuses the session.
     */
    suspend fun checkChallengeState(uid: PassportUid): GetChallengeUseCase.State {
        if (!challengeFeature.isEnabled) {
            return GetChallengeUseCase.State.Passed
        }
        return getChallengeUseCase.getState(uid).fold(
            onSuccess = { state ->
                reporter.reportState(uid, state)
                state
            },
            onFailure = { throwable ->
                reporter.reportError(uid, throwable)
                GetChallengeUseCase.State.Denied
            },
        )
    }

    /**
     * The page of the challenge [state] asks of [uid]'s session: the page already started for the uid
     * while it is open, else a new one. Its result is true when the page comes back to the close page
     * with no failed status. Null when the page cannot be opened signed in (reported).
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun startWebChallenge(uid: PassportUid, state: GetChallengeUseCase.State.Needed): WebViewCallbacks<Boolean>? {
        webCases[uid]?.takeUnless { it.isClosed || it.resultFlow.isCompleted }?.let { return it }

        val authorizedUrl = getAuthorizationUrlUseCase.load(
            GetAuthorizationUrlUseCase.Params(uid, uiLanguageProvider.getUiLocale(), CommonUrl.from(state.url), null)
        ).getOrElse { throwable ->
            reporter.reportError(uid, throwable)
            reporter.reportWebUrl(uid, null)
            return null
        }
        val webCase = ChallengeWebCase(
            successUrl = authorizedUrl.urlString,
            failUrl = baseUrlDispatcher.getCloseWebviewUrl(uid.environment),
        )
        webCase.resultFlow.invokeOnCompletion { cause ->
            if (cause == null) {
                reporter.reportSuccess(uid, webCase.resultFlow.getCompleted())
            }
        }
        webCases[uid] = webCase
        reporter.reportWebUrl(uid, webCase)
        return webCase
    }

    /** Forgets the page started for [uid]: the session failed its check after the page (reported). */
    fun clearChallenge(uid: PassportUid) {
        webCases.remove(uid)
        reporter.reportInit(uid)
    }
}
