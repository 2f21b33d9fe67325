/*
 * Builds a change-password link for a stored master account on a background task. The account is
 * found by numeric uid among the ImmediateAccountProvider's master accounts. Its environment
 * selects the frontend URLs, whose return URL is passed with the uid to
 * PersonProfileHelper.buildAuthUri. On success, the link, the frontend redirect URI and the
 * environment go to onSuccess as ChangePasswordData. A missing account is reported through
 * errorEvents, while a failure while building the link goes to the onError callback instead, so
 * observers need to watch both.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import unnamed.AuthUriProperties
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.legacy.tasks.Task

/**
 * Обработка загрузки ссылки смены пароля
 */
internal class ChangePasswordUrlInteraction(
        private val accountsRetriever: ImmediateAccountProvider,
        private val clientChooser: PassportEnvironmentClients,
        private val appLocaleInfo: AppLocaleInfo,
        private val personProfileHelper: PersonProfileHelper,
        private val onSuccess: (ChangePasswordData) -> Unit,
        private val onError: (EventError) -> Unit
) : BaseInteraction() {

    fun loadUrl(uid: Long) {
        addCanceller(
                Task.runInBackground {
                    // firstOrNull takes the first account whose uid value matches; with no match
                    // the result is null and the task stops early.
                    val masterAccount = accountsRetriever.getAccounts().masterAccounts.firstOrNull { it.uid.value == uid }

                    if (masterAccount == null) {
                        errorEvents.postValue(EventError("account.not_found", Exception("Account with uid $uid not found")))
                        isLoading.postValue(false)
                        return@runInBackground
                    }
                    // The account's own uid environment, not a default, decides which frontend
                    // client supplies the return and redirect URLs.
                    val environment = masterAccount.uid.environment
                    val frontendClient = clientChooser.getUrls(environment)
                    val locale = appLocaleInfo.locale
                    try {
                        // The properties carry the uid and the return URL; the
                        // resolved URI becomes the change-password link.
                        val changePasswordUrl = personProfileHelper.buildAuthUri(
                            AuthUriProperties(masterAccount.uid, frontendClient.returnUrl.toString())
                        )
                        onSuccess(ChangePasswordData(
                                url = changePasswordUrl.toString(),
                                returnUrl = frontendClient.getRedirectUri(),
                                environment = environment))
                    } catch (e: Exception) {
                        // The exception is mapped through a newly created AuthErrorMapper and
                        // delivered only to the onError callback, not to errorEvents.
                        onError(AuthErrorMapper().exceptionToErrorCode(e))
                        isLoading.postValue(false)
                    }
                }
        )
    }
}
