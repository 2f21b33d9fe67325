/*
 * Answers the page's request for saved login credentials. execute subscribes credentialsListener
 * to the view model's identifier data, with this command as the lifecycle owner, then posts
 * loading=true. The reply is sent later, once a SmartLockResult reaches handleCredentials.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.annotation.VisibleForTesting
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.identifier.SmartLockResult
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod.RequestLoginCredentialsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.onSuccess
import com.yandex.passport.internal.ui.util.ValueObserver
import org.json.JSONObject

internal class CredentialsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val commonViewModel: DomikViewModel
) : WebAmBridge(args, resultHandler) {
    override val method = RequestLoginCredentialsMethod
    private val credentialsListener = ValueObserver<SmartLockResult> { handleCredentials(it) }

    override fun execute() {
        // The observer is bound to this command's lifecycle, so results arrive only while that
        // lifecycle allows delivery.
        commonViewModel.identifierLiveData.observe(this, credentialsListener)
        commonViewModel.loadingLiveData.postValue(true)
    }

    @VisibleForTesting
    fun handleCredentials(credentials: SmartLockResult) {
        val login = credentials.login
        // A null, empty or whitespace-only login counts as no credentials, and the page gets an
        // empty JSON object instead of an error.
        if (login.isNullOrBlank()) {
            resultHandler.onResult(JSONObject())
        } else {
            resultHandler.onSuccess(
                "login" to credentials.login,
                "password" to credentials.password,
                "isFromDialog" to credentials.isFromDialog,
                "avatarUrl" to credentials.avatarUrl
            )
        }
    }
}
