/*
 * Submits a name for a chosen uid on a background task and reports back through callbacks and
 * observable state. Success goes to onSuccessAuth, an unconfirmed phone goes to
 * onPhoneConfirmationRequired, and every other failure becomes an error value.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack

class DomikAuthViewModel(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: TransientErrors,
    private val onSuccessAuth: (RegTrack, DomikResult) -> Unit,
    private val onPhoneConfirmationRequired: (RegTrack) -> Unit,
) : SubscriptionHolder() {

    fun login(regTrack: RegTrack, selectedUid: String) {
        isLoading.value = true
        val subscription = Runnables.executeAsync {
            try {
                val domikResult = domikLoginHelper.submitNameForUid(
                    regTrack.environment,
                    regTrack.firstName,
                    regTrack.lastName,
                    regTrack.trackId,
                    selectedUid,
                    AnalyticFrom.DEFAULT.value()
                )
                onSuccessAuth(regTrack, domikResult)
            } catch (apiException: RetryableApiException) {
                // This case is recognised only by the exact message text, and the callback gets
                // the track with the selected uid attached.
                if ("phone.not_confirmed" == apiException.message) {
                    onPhoneConfirmationRequired(regTrack.withUid(selectedUid))
                } else {
                    error.value = errors.toErrorValue(apiException)
                }
            } catch (e: Exception) {
                error.value = errors.toErrorValue(e)
            } finally {
                // This runs whatever the outcome; an exception thrown by onSuccessAuth is also
                // caught above and shown as an error.
                isLoading.value = false
            }
        }
        addSubscription(subscription)
    }
}
