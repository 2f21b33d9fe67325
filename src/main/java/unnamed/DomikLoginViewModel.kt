/*
 * Runs a login on a background task and reports the outcome through the constructor callbacks. It
 * raises the loading flag and calls the helper with the track's params and options. It then lowers
 * the flag and passes the result to onSuccess, or maps any throwable to an error code for
 * onFailure.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.DomikFragmentDependencies
import com.yandex.passport.internal.ui.domik.DomikResult

internal class DomikLoginViewModel(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: TransientErrors,
    private val onSuccess: (DomikFragmentDependencies, DomikResult) -> Unit,
    private val onFailure: (error: AuthError) -> Unit
) : SubscriptionHolder() {

    fun login(
        track: DomikFragmentDependencies
    ) {
        // postValue is used because the flag is cleared again from the worker thread.
        loginController.postValue(true)
        Runnables.executeAsync {
            try {
                val result = domikLoginHelper.loginWithTrack(track.loginParams(), track.loginOptions())

                loginController.postValue(false)
                onSuccess(track, result)
            } catch (e: Throwable) {
                // The catch also covers onSuccess itself, so if that callback throws, the flag is
                // posted false again and onFailure runs as well.
                loginController.postValue(false)

                val errorCode = errors.exceptionToErrorCode(e)
                onFailure(errorCode)
            }
        }.let {
            addSubscription(it)
        }
    }
}
