/*
 * Resolves an authorization URI for a uid and return URL on a background thread and passes it to
 * the callback. startAuthUrl packs the inputs, raises the loading flag and schedules
 * resolveAuthUri as a cancellable task. resolveAuthUri either delivers the URI or posts a mapped
 * error code, and clears loading in both cases.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.internal.entities.PassportUid
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import unnamed.AuthUriProperties
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.legacy.tasks.Task
import java.util.Locale

internal class AuthUrlInteraction(
    private val clientChooser: PassportEnvironmentClients,
    private val personProfileHelper: PersonProfileHelper,
    private val errors: AuthErrorMapper,
    private val callback: (Uri) -> Unit,
) : BaseInteraction() {

    /**
     * Properties (the uid and the return URL) are built on the calling thread; the page itself comes
     * from the backend's track for the uid.
     */
    fun startAuthUrl(uid: PassportUid, locale: Locale, returnUrl: Uri) {
        val uri = returnUrl.toString()
        val properties = AuthUriProperties(uid, uri)

        isLoading.postValue(true)
        // Loading is posted before the task starts, so the false posted from the finally block
        // always comes after it.
        addCanceller(Task.runInBackground({ resolveAuthUri(properties) }))
    }

    private fun resolveAuthUri(authProperties: AuthUriProperties) {
        try {
            val authUri = personProfileHelper.buildAuthUri(authProperties)
            callback(authUri)
        } catch (throwable: Exception) {
            reportAuthUrlError(throwable)
        } finally {
            // In finally, so loading is cleared whether the callback ran or the error was
            // reported.
            isLoading.postValue(false)
        }
    }

    private fun reportAuthUrlError(throwable: Exception) {
        errorEvents.postValue(errors.exceptionToErrorCode(throwable))
    }
}
