/*
 * Runs password registration for a track on a background task, passing the result or any thrown
 * exception to the callbacks while toggling the loading flag.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.c
import com.yandex.passport.internal.ui.domik.d

class DomikLoginRunner(
    private val domikLoginHelper: DomikLoginHelper,
    private val onSuccess: (d, c) -> Unit,
    private val onError: (d, Exception) -> Unit
) : SubscriptionHolder() {
    fun startLogin(track: d) {
        loading.postValue(true)
        addDisposable(executeAsync {
            try {
                val domikResult = domikLoginHelper.registerWithPassword(
                    track.h(),
                    track.m(),
                    track.d(),
                    track.u(),
                    track.p(),
                    track.f().k0(),
                    track.t()
                )
                onSuccess(track, domikResult)
            } catch (ex: Exception) {
                // An exception thrown by onSuccess also lands here, so onError runs for the same
                // track; loading is reset afterwards either way.
                onError(track, ex)
            }
            loading.postValue(false)
        })
    }
}
