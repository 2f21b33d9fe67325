/*
 * Restores a URL for an account on a background task, retrying until it succeeds or the tries run
 * out. Each try asks UrlRestorer for the restored URL, wraps it with
 * PersonProfileHelper.getAuthUrl for the uid, and hands that Uri to onSuccess, which ends the
 * task. A failed try records the exception, logs it when logging is enabled, and waits
 * oneSecondMillis on the Clock. After the last failure, the latest exception is mapped through
 * AuthErrorMapper, isLoading is cleared and onError receives the error.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.entities.PassportUid
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.legacy.tasks.CancelToken
import com.yandex.passport.legacy.tasks.Task
import app.log.LogLevel
import app.log.Logger2

internal class UrlRestoreInteraction(
        private val urlRestorer: UrlRestorer,
        private val personProfileHelper: PersonProfileHelper,
        private val onSuccess: (Uri) -> Unit,
        private val onError: (EventError) -> Unit
) : BaseInteraction() {

    private val retryDelayer: Clock = Clock()

    fun restoreUrl(uid: PassportUid, uri: Uri) {
        isLoading.postValue(true)
        addCanceller(createRestoreTask(uid, uri))
    }

    private fun createRestoreTask(uid: PassportUid, uri: Uri): CancelToken = Task.runInBackground {
        // activeTry grows only on failure, so thirty failures with a one-second wait each keep the
        // task running for about thirty seconds before it reports.
        var activeTry = 0
        var exception: Exception? = null
        // up to 30 attempts, one second apart
        while (activeTry < 30) {
            try {
                val restored = urlRestorer.restore(uid.value, uri.toString())
                val authUri = personProfileHelper.getAuthUrl(uid, restored.toString())
                onSuccess(authUri)
                return@runInBackground
            } catch (e: Exception) {
                exception = e
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.ERROR, null, "exception caught during show code auth interaction", e)
                }
                activeTry++
                retryDelayer.sleep(oneSecondMillis)
            }

        }
        val error = if (exception == null) {
            null
        } else {
            AuthErrorMapper().exceptionToErrorCode(exception)
        }
        // The generic "network error" is used only when error is null, that is when no exception
        // was recorded.
        val effectiveError = error ?: EventError("network error")
        isLoading.postValue(false)
        onError(effectiveError)
    }

}
