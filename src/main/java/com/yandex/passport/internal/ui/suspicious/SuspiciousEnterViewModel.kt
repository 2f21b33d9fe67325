/*
 * Drives the screen for a suspicious-enter push. On construction it loads the map image from the
 * push's map URL, if there is one, and looks up the account with the push's uid in the background,
 * exposing them through avatarBitmap and masterAccountEvent. startChangePassword and
 * loginWithCookie set hasActiveInteractions and delegate to two interactions registered with the
 * base view model. Their callbacks route results to changePasswordData or masterAccountLiveData
 * and failures to events. Both background loads are handed to addCanceller.
 */
package com.yandex.passport.internal.ui.suspicious

import android.graphics.Bitmap
import android.text.TextUtils
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.Cookie
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.interaction.ChangePasswordUrlInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.push.SuspiciousEnterPush
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.util.MainThreadLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.tasks.Task
import app.log.LogLevel
import app.log.Logger2

internal class SuspiciousEnterViewModel(
    private val imageLoadingClient: ImageRequester,
    private val accountsRetriever: ImmediateAccountProvider,
    personProfileHelper: PersonProfileHelper,
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    private val suspiciousEnterPush: SuspiciousEnterPush,
    loginController: LoginController,
    private val eventReporter: AuthAnalyticsReporter2
) : BaseViewModel() {

    val avatarBitmap = MainThreadLiveData.empty<Bitmap>()
    val masterAccountEvent = MainThreadLiveData.empty<MasterAccount>()
    val changePasswordData = SingleLiveEvent<ChangePasswordData>()
    /**
     * Shared with the cookie login interaction below, which receives it as its second argument.
     */
    val loadingState = AuthErrorMapper()
    val masterAccountLiveData = SingleLiveEvent<MasterAccount>()

    /**
     * On success this sets hasActiveInteractions back to true and publishes the account as a
     * one-shot event. On failure it publishes the error to events and reports it to analytics.
     */
    private val loginInteraction: AuthByCookieInteraction<BaseTrack?> =
        registerInteraction(AuthByCookieInteraction(loginController, loadingState, { _, masterAccount ->
            hasActiveInteractions.value = true
            masterAccountLiveData.value = masterAccount
        }, { eventError ->
            events.value = eventError
            eventReporter.reportUiError(eventError)
        }))

    /**
     * Both callbacks use postValue, so the URL data or error reaches observers on the main thread
     * whatever thread the interaction calls back on.
     */
    private val changePasswordInteraction: ChangePasswordUrlInteraction =
        registerInteraction(ChangePasswordUrlInteraction(accountsRetriever, clientChooser, appLocaleInfo, personProfileHelper, { changePasswordData.postValue(it) }, { events.postValue(it) }))

    init {
        // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a non-empty
        // URL.
        if (!TextUtils.isEmpty(suspiciousEnterPush.mapUrl)) {
            loadAvatar(suspiciousEnterPush.mapUrl!!)
        }
        // The account lookup starts whether or not a map URL was present.
        loadMasterAccount(suspiciousEnterPush.uid)
    }

    private fun loadMasterAccount(uid: Long) =
        addCanceller(Task.runInBackground { loadAccountByUid(uid) })

    // Runs on a background thread: the values are posted to the main thread.
    private fun loadAccountByUid(uid: Long) {
        // Indexing the accounts by uid yields null when no account has that uid.
        val account = accountsRetriever.getAccounts()[uid]
        if (account === null) {
            // No masterAccountEvent is posted in this case, so observers see only the
            // "account.not_found" error.
            events.postValue(EventError("account.not_found", Exception(
                    "Account with uid " + suspiciousEnterPush.uid + " not found")))
            return
        }
        masterAccountEvent.postValue(account)
    }

    private fun loadAvatar(url: String) =
        addCanceller(imageLoadingClient.loadBitmap(url).toMainThread().subscribe({ bitmap -> setAvatar(bitmap) }) { e -> logAvatarError(e) })

    private fun setAvatar(bitmap: Bitmap) {
        avatarBitmap.value = bitmap
    }

    private fun logAvatarError(e: Throwable) {
        if (Logger2.isEnabled()) Logger2.log(LogLevel.ERROR, null, "Error loading map", e)
    }

    fun startChangePassword() {
        // Marks work as in progress before the request. The result arrives through
        // changePasswordInteraction's callbacks.
        hasActiveInteractions.value = true
        changePasswordInteraction.loadUrl(suspiciousEnterPush.uid)
    }

    fun loginWithCookie(cookie: Cookie) {
        hasActiveInteractions.value = true
        // No track is passed; the interaction is declared with a nullable BaseTrack.
        loginInteraction.authorizeByCookie(null, cookie)
    }
}
