/*
 * Turns a URL into an authorization URL for an account on a background thread, retrying on
 * failure. Each attempt restores the URL for the account's uid, asks the profile helper for an
 * auth URL and delivers it to onSuccess. After 30 failed attempts, the last exception is mapped to
 * an error for onError. Loading is cleared either way.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.account.MasterAccount
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.legacy.tasks.CancelToken
import com.yandex.passport.legacy.tasks.Task

internal class RestoreAuthUrlInteraction(
    private val urlRestorer: UrlRestorer,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (Uri) -> Unit,
    private val onError: (EventError) -> Unit,
) : BaseInteraction() {

    private val clock = Clock()

    fun restoreAuthUrl(url: String, account: MasterAccount) {
        isLoading.postValue(true)
        addCanceller(createRestoreTask(url, account))
    }

    /**
     * Public, so a caller can get the cancel token without the loading flag and registration that
     * restoreAuthUrl adds.
     */
    fun createRestoreTask(url: String, account: MasterAccount): CancelToken =
        Task.runInBackground { restoreUrlWithRetries(account, url) }

    private fun restoreUrlWithRetries(account: MasterAccount, url: String) {
        // With a one-second pause after each failure, giving up takes about 30 seconds plus
        // request time.
        val maxRetries = 30
        val retryDelayMs = TimeConstants.oneSecondMillis
        var lastException: Exception? = null
        var success = false
        var attempt = 0
        while (attempt < maxRetries && !success) {
            try {
                val restoredUri = urlRestorer.restore(account.uid.value, url)
                val authUrl = personProfileHelper.getAuthUrl(account.uid, restoredUri.toString())
                // onSuccess runs inside the try, so an exception thrown by the callback counts as
                // a failed attempt and triggers a retry.
                onSuccess(authUrl)
                success = true
            } catch (ex: Exception) {
                lastException = ex
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.ERROR, tag = null, message = "exception caught during retrieve auth url", throwable = lastException)
                }
                attempt++
                clock.sleep(retryDelayMs)
            }
        }
        if (!success) {
            val eventError = lastException?.let { AuthErrorMapper().exceptionToErrorCode(it) }
                ?: EventError("network error")
            onError(eventError)
        }
        isLoading.postValue(false)
    }
}
