package com.yandex.passport.internal.ui.domik.webam

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.AnalyticsEvent2
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.social.SocialAuthController
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.webam.commands.ActionHandler
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import dagger.Lazy
import kotlinx.coroutines.launch

/**
 * The view model of the web sign-in page shown inside the wizard (the account-upgrade page): it
 * builds the page's url ([WebAmUrlProvider]), judges every url the page opens by the rules of the
 * sloth's url processor (its own site loads, legal and non-web links open outside, other sites are
 * blocked, the start url's "finish" path ends the page by its status), wires the page's bridge
 * commands ([WebAmCommandFactory]) and keeps the stored "web page shown" flag set while the page
 * lives, so that a crash of the web view's process is seen at the next start.
 */
internal class WebAmViewModel(
    private val urlProvider: WebAmUrlProvider,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val urlChecker: UrlChecker,
    private val stateHolder: WebAmStateHolder?,
    val smartLockDelegate: SocialAuthController,
    private val commonViewModel: DomikViewModel,
    private val statefulReporter: DomikStatefulReporter,
    private val domikRouter: DomikRouter2,
    private val smsRetrieverHelper: Lazy<SmsRetrieverHelper>,
    private val properties: PassportProperties,
    private val analyticsHelper: AnalyticsHelper,
    private val analyticsTracker: AnalyticsTracker,
    private val flagOverridesProvider: FlagOverridesProvider,
    private val eulaSupport: WebAmEulaSupport,
) : BaseDomikViewModel() {

    /** What the screen does with a url the page is about to open. */
    sealed class HandleActionResult {
        /** The page loads it. */
        object NotHandledResult : HandleActionResult()

        /** Another site: not opened. */
        object BlockedResult : HandleActionResult()

        /** Opened outside the page; [cancel] closes the page as well. */
        class ExternalUrlResult(val url: Uri, val cancel: Boolean) : HandleActionResult()

        /** The page finished without a result (cancelled). */
        object ClosedResult : HandleActionResult()

        /** The page finished with an error the user has not seen yet. */
        class ShowErrorResult(val error: String?) : HandleActionResult()

        /** The page finished with status ok. */
        object SuccessResult : HandleActionResult()
    }

    /** True while the page loads (set from the web view's progress). */
    val loadingState = MutableLiveData(true)

    /** True once the page has loaded (the inverse of [loadingState], each change once). */
    val progressEvent = MediatorLiveData<Boolean>().apply {
        addSource(loadingState) { loading ->
            if (value != !loading) value = !loading
        }
    }

    /** The page asked for the debug information (ShowDebugInfo command). */
    val authTrackEvent = SingleLiveEvent<Unit>()

    /** The phone number hint picker to start for a result. */
    val intentSenderEvent = SingleLiveEvent<IntentSender>()

    /** A phone number the page stored (StorePhoneNumber command). */
    val urlResultEvent = SingleLiveEvent<String>()

    /** The url to load in the page. */
    val uriEvent = SingleLiveEvent<Uri>()

    /** The page cannot be used: true when the web page itself failed (the fallback may be skipped). */
    val webAmFallbackEvent = SingleLiveEvent<Boolean>()

    /** The phone number the hint picker gave ("" when none), answered to the page's request. */
    private val phoneNumberHintEvent = SingleLiveEvent<String>()

    /** No holder (DomikModule.newWebAmHelper gives none for some flows): no crash detection. */
    fun startCrashDetection() {
        stateHolder?.acquire()
    }

    fun stopCrashDetection() {
        stateHolder?.release()
    }

    /** The web view's process died: the page falls back as a failed web page. */
    fun onCrashDetected() {
        statefulReporter.reportEventError(EventError(WEB_VIEW_CRASH))
        reportWebAmFallback(webError = true)
    }

    fun reportWebAmFallback(webError: Boolean) {
        statefulReporter.reportCloseScreen(DomikStatefulReporter.Screen.ACCOUNT_UPGRADE)
        webAmFallbackEvent.postValue(webError)
    }

    /**
     * The page is left: with [required] (a flow that may not skip it) as a closed screen, otherwise
     * as a skip; the wizard goes back to the screen before it.
     */
    fun onSmartLockFinished(required: Boolean) {
        if (required) {
            statefulReporter.reportCloseScreen(DomikStatefulReporter.Screen.ACCOUNT_UPGRADE)
        } else {
            statefulReporter.reportSkip(DomikStatefulReporter.Screen.ACCOUNT_UPGRADE)
        }
        commonViewModel.progress.postValue(FragmentRoute.newPopBack())
    }

    fun sendMetricaEvent(event: AnalyticsEvent2) = statefulReporter.reportWebAmEvent(event)

    /** Builds the page's url from [urlData] and hands it to the page ([uriEvent]). */
    fun loadUrl(urlData: WebAmUrlProvider.UrlData) {
        loadingState.value = true
        viewModelScope.launch {
            try {
                uriEvent.postValue(urlProvider.getUrl(urlData))
            } catch (e: Exception) {
                events.postValue(EventError(e.message ?: "url", e))
            }
        }
    }

    fun handleUrl(track: BaseTrack, url: CommonUrl): HandleActionResult {
        val startUrl = CommonUrl.from(baseUrlDispatcher.getWebAmUrl(track.environment))
        val finishPath = startUrl.parse().buildUpon().appendPath("finish").build().path
        return when (urlChecker.check(url, startUrl)) {
            UrlChecker.Result.ALLOWED ->
                if (url.getPath() != finishPath) HandleActionResult.NotHandledResult else handleStatus(url)
            UrlChecker.Result.BLOCKED -> HandleActionResult.BlockedResult
            UrlChecker.Result.EXTERNAL -> HandleActionResult.ExternalUrlResult(url.parse(), false)
            UrlChecker.Result.EXTERNAL_AND_CANCEL -> HandleActionResult.ExternalUrlResult(url.parse(), true)
        }
    }

    private fun handleStatus(url: CommonUrl): HandleActionResult = when (url.getQueryParameter("status")) {
        "ok" -> HandleActionResult.SuccessResult
        "cancel" -> HandleActionResult.ClosedResult
        "error" -> {
            val errors = url.getQueryParameter("errors")
            statefulReporter.reportEventError(EventError(errors ?: "N/A"))
            if (url.getBooleanQueryParameter("errorShownToUser", false)) {
                HandleActionResult.ClosedResult
            } else {
                HandleActionResult.ShowErrorResult(errors)
            }
        }
        else -> HandleActionResult.ShowErrorResult(null)
    }

    /** The phone number hint picker answered (request code 201). */
    fun onSmartLockResult(resultCode: Int, data: Intent?) {
        phoneNumberHintEvent.postValue(smsRetrieverHelper.get().parsePhoneNumber(resultCode, data).orEmpty())
    }

    /** The picker could not be started: the page gets an empty answer. */
    fun clearSmartLockResult() {
        phoneNumberHintEvent.postValue("")
    }

    /** The page's bridge commands for [track], saving credentials through [smartLockSaver]. */
    fun createWebAmDelegate(
        activity: Activity,
        smartLockSaver: ActionHandler,
        track: BaseTrack
    ): WebAmCommandFactory = WebAmCommandFactory(
        activity,
        smsRetrieverHelper,
        statefulReporter,
        commonViewModel,
        smartLockSaver,
        properties,
        analyticsHelper,
        track,
        analyticsTracker,
        domikRouter,
        authTrackEvent,
        flagOverridesProvider,
        object : WebAmCommandFactory.WebAmEventListener {
            override fun onReadyEvent(anotherPage: Boolean) {
                loadingState.postValue(false)
            }

            override fun onGetSmsEvent() = statefulReporter.reportSmsRetrieverTriggered()
        },
        ({ intentSenderEvent.postValue(smsRetrieverHelper.get().getIntentSender()) } to phoneNumberHintEvent),
        urlResultEvent,
        eulaSupport,
        { commonViewModel.progress.postValue(FragmentRoute.newPopBack()) },
    )

    private companion object {
        const val WEB_VIEW_CRASH = "webview.crash"
    }
}
