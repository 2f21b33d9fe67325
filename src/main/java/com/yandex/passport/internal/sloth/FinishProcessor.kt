package com.yandex.passport.internal.sloth

import android.webkit.CookieManager
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.usecase.CookieLoginUseCase
import kotlinx.coroutines.launch

/**
 * The end of a sign-in page ("status=ok" on its finish url): the cookies the page has set for that url
 * sign the user in (CookieLoginUseCase); the account is the session's result, a failure ends the page with
 * an error.
 */
internal class FinishProcessor(
    private val params: SlothParams,
    private val cookieLoginUseCase: CookieLoginUseCase,
    private val reporter: SlothEventReporter,
    private val eventSender: SlothChannels,
    private val coroutineScope: SlothScope,
) {

    /** Starts the sign-in by the page's cookies; the page itself loads nothing more. */
    fun finish(url: CommonUrl): UrlAction {
        val urlString = url.toString()
        val cookie = Cookie.create(params.environment, urlString, CookieManager.getInstance().getCookie(urlString))
        val analyticsFrom = AnalyticsFromValue.COOKIE_AUTH
        coroutineScope.launch {
            cookieLoginUseCase(CookieLoginUseCase.Params(cookie, analyticsFrom, url.getQueryParameter("track_id")))
                .onSuccess { account ->
                    reporter.reportEvent(SlothEvent2.CookieFetchSucceededEvent)
                    reporter.reportEvent(SlothEvent2.SuccessEvent(analyticsFrom.fromValue))
                    eventSender.sendResult(SlothLoginResult(account, LoginResult(account.uid, analyticsFrom.loginAction)))
                }
                .onFailure { error ->
                    reporter.reportEvent(SlothEvent2.CookieFetchFailedEvent)
                    reporter.reportEvent(SlothEvent2.ErrorEvent(error.message ?: error.toString()))
                    eventSender.sendEvent(SlothEvent.Failure(showMessage = true))
                }
        }
        return UrlAction.Finish
    }
}
