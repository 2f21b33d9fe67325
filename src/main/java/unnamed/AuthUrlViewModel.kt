/*
 * Builds an authorization URI for an account on a background task, then either passes it to the
 * callback or publishes a transient error, with the loading flag raised while the task runs.
 */
package unnamed

import android.net.Uri
import java.util.Locale

internal class AuthUrlViewModel(
    private val clientChooser: BackendClientChooser,
    private val personProfileHelper: PersonProfileHelper,
    private val errors: TransientErrors,
    private val callback: (url: Uri) -> Unit
) : SubscriptionHolder() {

    fun launchAuth(uid: Uid, locale: Locale, returnUrl: Uri) {
        // These properties are built before loading starts, so a failure while choosing the
        // frontend URL throws to the caller and never reaches handleError.
        val properties = AuthProperties.Builder()
            .uid(uid)
            .returnUrl(returnUrl.toString())
            .frontendUrl(clientChooser.getBackendClient(uid.environment).getFrontendUrl(locale))
            .build()
        isLoading.value = true
        addSubscription(
            executeAsync {
                try {
                    val url = personProfileHelper.buildAuthUri(properties)
                    callback(url)
                } catch (e: Exception) {
                    handleError(e)
                } finally {
                    isLoading.value = false
                }
            }
        )
    }

    fun handleError(e: Exception) {
        errorLiveData.value = errors.transientError(e)
    }
}
