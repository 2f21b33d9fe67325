/*
 * Drives the browser hand-off for an account already held in a DomikResult. startBrowserAuth asks
 * AuthUrlInteraction for an auth URL built from the account uid, the app locale and the
 * native-to-browser return URI. On success the URL is published through uriResult for the fragment
 * to open. Every outcome method (return, cancel, failure, error, refusal) ends the step by posting
 * the same domikResult to the shared DomikViewModel's eventLiveData; they differ only in what is
 * reported, and onAuthCancelled reports nothing.
 */
package com.yandex.passport.internal.ui.domik.native_to_browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.interaction.AuthUrlInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.browser.BrowserUtils
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class NativeToBrowserViewModel(
    clientChooser: PassportEnvironmentClients,
    personProfileHelper: PersonProfileHelper,
    private val appLocaleInfo: AppLocaleInfo,
    private val commonViewModel: DomikViewModel,
    private val reporter: AuthAnalyticsReporter2,
) : BaseDomikViewModel() {

    /**
     * Must be set by the fragment before any method below runs; reading it earlier throws because
     * it is lateinit.
     */
    lateinit var domikResult: DomikResult

    fun onBrowserReturn() {
        reporter.reportBrowserReturnCancelled()
        commonViewModel.eventLiveData.postValue(domikResult)
    }

    fun onBrowserReturnFailed() {
        reporter.reportErrorOnly("return_from_browser_failed")
        commonViewModel.eventLiveData.postValue(domikResult)
    }

    fun handleBrowserResult(context: Context, result: Intent) {
        val uri = result.data
        // Success needs a returned URI that BrowserUtils recognises as the native-to-browser
        // return address. A null or different URI is reported as returnurl.malformed through
        // onError, which still posts domikResult.
        if (uri != null && BrowserUtils.isNativeToBrowserUri(context, uri)) {
            reporter.reportBrowserReturnSuccess()
            commonViewModel.eventLiveData.postValue(domikResult)
        } else {
            onError(EventError("returnurl.malformed"))
        }
    }

    fun onPromptShown() {
        reporter.reportNativeToBrowserPromptShown()
    }

    fun onError(error: EventError) {
        reporter.reportErrorOnly(error.errorCode)
        commonViewModel.eventLiveData.postValue(domikResult)
    }

    /**
     * Filled by the interaction's success callback; the fragment observes it and opens the
     * browser.
     */
    val uriResult = SingleLiveEvent<Uri>()
    private fun onUriObtainingSuccess(uri: Uri) {
        uriResult.postValue(uri)
    }

    fun onAuthCancelled() {
        commonViewModel.eventLiveData.postValue(domikResult)
    }

    fun startBrowserAuth(context: Context) {
        reporter.reportBrowserAuthStarted()
        uriInteraction.startAuthUrl(
            domikResult.masterAccount.uid,
            appLocaleInfo.locale,
            BrowserUtils.getNativeToBrowserUri(context),
        )
    }

    /**
     * Although declared last, this is built during construction, before any method can be called.
     * Failures of the URL request go to the base class's errors.
     */
    private val uriInteraction = registerInteraction(
        AuthUrlInteraction(
            clientChooser,
            personProfileHelper,
            errors,
            ::onUriObtainingSuccess,
        )
    )
}
