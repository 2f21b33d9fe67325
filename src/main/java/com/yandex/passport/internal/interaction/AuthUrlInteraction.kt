package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.helper.PassportAccountHelper
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.AuthProperties
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.legacy.tasks.Task
import java.util.Locale

internal class AuthUrlInteraction(
    private val clientChooser: PassportEnvironmentClients,
    private val personProfileHelper: PassportAccountHelper,
    private val errors: AuthErrorMapper,
    private val callback: (Uri) -> Unit,
) : BaseInteraction() {

    /**
     * Properties are built on the calling thread. The login URL comes from the uid's environment
     * and the given locale.
     */
    fun startAuthUrl(uid: PassportUid, locale: Locale, returnUrl: Uri) {
        val uri = returnUrl.toString()
        val properties = AuthProperties.LoginPropertiesBuilder()
                .setUid(uid)
                .setReturnUrl(uri)
                .setLoginUrl(clientChooser.getUrls(uid.environment).getAuthUrl(locale))
                .build()

        isLoading.postValue(true)
        addCanceller(Task.runInBackground({ resolveAuthUri(properties) }))
    }

    /**
     * Only Exception is caught, so an Error skips the report. The finally block still clears
     * loading either way.
     */
    private fun resolveAuthUri(authProperties: AuthProperties) {
        try {
            val authUri = personProfileHelper.resolveAuthUri(authProperties)
            callback(authUri)
        } catch (throwable: Exception) {
            reportAuthUrlError(throwable)
        } finally {
            isLoading.postValue(false)
        }
    }

    /**
     * Failures go to the shared error LiveData; callback receives only successful URIs.
     */
    private fun reportAuthUrlError(throwable: Exception) {
        error.postValue(errors.exceptionToErrorCode(throwable))
    }
}
