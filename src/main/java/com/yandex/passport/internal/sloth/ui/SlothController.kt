package com.yandex.passport.internal.sloth.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.sloth.CookieCleaner
import com.yandex.passport.internal.sloth.SlothBridge
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.UrlAction
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.util.ApplicationUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import slab.BindableSlab

/**
 * The slab of a sign-in web page (a sloth page): it loads the urls the session gives, lets the session
 * judge every url the page opens, joins the page's commands to the session (SlothJsApi) and shows the
 * session's events (loading, errors, the debug info, the phone number hint). The host decides what the
 * buttons do ([handleWish]) and which lock the page holds while it is bound ([getScope]).
 */
internal abstract class SlothController(
    private val activity: Activity,
    private val uiController: SlothUiController,
    private val eventReporter: AuthAnalyticsReporter2,
    private val debugInfoUtil: ApplicationUtils,
    private val jsApi: SlothJsApi,
    private val commonErrors: AuthErrorMapper,
    private val slothCookieCleaner: CookieCleaner,
) : BindableSlab<FrameLayout, SlothView, SlothUiData>() {

    private var scopeHolder: CoroutineScopeHolder? = null

    private var phoneHintLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    override fun ui(): SlothView = uiController.ui

    /** What the page holds while it is bound (e.g. the screen's orientation); closed when it is unbound. */
    protected abstract fun getScope(): CoroutineScopeHolder

    /** What a button of the page's native ui does (back, cancel). */
    protected abstract fun handleWish(wish: ButtonType)

    override suspend fun performBind(data: SlothUiData) = coroutineScope<Unit> {
        scopeHolder?.close()
        scopeHolder = getScope()
        val bridge = data.interactor
        val webView = uiController.webView
        // Each page starts without the cookies of an earlier sign-in.
        slothCookieCleaner.clearCookies()
        uiController.retryCallback = { handleWish(ButtonType.CANCEL) }
        uiController.state = SlothUiController.UiState.Cancelled
        webView.webViewClient = SlothWebViewClient(bridge)
        jsApi.bind(webView, bridge, this)
        launch {
            bridge.getUrls().collect { url -> webView.loadUrl(url.toString()) }
        }
        launch {
            bridge.getEvents().collect { event -> handleEvent(event) }
        }
    }

    override fun reset() {
        super.reset()
        jsApi.unbind()
        phoneHintLauncher?.unregister()
        phoneHintLauncher = null
        scopeHolder?.close()
        scopeHolder = null
    }

    private fun handleEvent(event: SlothEvent) {
        when (event) {
            is SlothEvent.Ready ->
                if (event.success) uiController.state = SlothUiController.UiState.Loaded else showError()
            is SlothEvent.Failure -> if (event.showMessage) showError() else handleWish(ButtonType.CANCEL)
            SlothEvent.Reset -> showDebugInfo()
            is SlothEvent.ShowPhoneNumber -> showPhoneNumberHint(event)
            // The number is the page's; nothing of the native screen shows it.
            is SlothEvent.StorePhoneNumber -> Unit
        }
    }

    private fun showError() {
        uiController.state = SlothUiController.UiState.UnexpectedError { handleWish(ButtonType.CANCEL) }
    }

    private fun showDebugInfo() {
        eventReporter.reportDebugStarted()
        AlertDialog.Builder(activity)
            .setMessage(debugInfoUtil.getDebugInfo())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun showPhoneNumberHint(event: SlothEvent.ShowPhoneNumber) {
        val caller = activity as? ComponentActivity ?: return event.callback(Activity.RESULT_CANCELED, null)
        phoneHintLauncher?.unregister()
        val launcher = caller.activityResultRegistry.register(
            "sloth_phone_number_hint",
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            phoneHintLauncher?.unregister()
            phoneHintLauncher = null
            event.callback(result.resultCode, result.data)
        }
        phoneHintLauncher = launcher
        launcher.launch(IntentSenderRequest.Builder(event.intentSender).build())
    }

    private fun openExternalUrl(url: CommonUrl) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
        } catch (e: ActivityNotFoundException) {
            // no browser: the page stays as it is
        }
    }

    /** Every url the page opens goes to the session, which says whether the page may load it. */
    private inner class SlothWebViewClient(private val bridge: SlothBridge) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (!request.isForMainFrame) return false
            val url = CommonUrl(request.url.toString())
            return when (val action = bridge.processUrl(url)) {
                UrlAction.Proceed -> false
                UrlAction.Ignore, UrlAction.Blocked -> true
                UrlAction.Finish -> {
                    // "ok" ends with the finish processor's result (or failure); a cancel, or an error the page showed
                    // itself, sends nothing more: the page is over, the screen ends cancelled.
                    if (url.getQueryParameter("status") != "ok") handleWish(ButtonType.CANCEL)
                    true
                }
                is UrlAction.ShowErrorAndClose -> {
                    showError()
                    true
                }
                is UrlAction.ExternalUrl -> {
                    openExternalUrl(action.url)
                    if (action.cancel) handleWish(ButtonType.CANCEL)
                    true
                }
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            uiController.state = SlothUiController.UiState.Cancelled
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            // A page that can't be reached is a network failure (the user may retry); others end the page.
            val networkFailure = when (error.errorCode) {
                ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT, ERROR_IO -> true
                else -> false
            }
            if (networkFailure) {
                uiController.retryCallback = { view.reload() }
                uiController.state = SlothUiController.UiState.ConnectionLost
            } else {
                showError()
            }
        }
    }
}
