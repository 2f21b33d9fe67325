/*
 * Retries an automatic login by calling authorize with the stored credentials inside
 * viewModelScope, and shows progress while the call runs. A success publishes the account uid
 * through authUid, and a failure reports its message and sets temporaryError from the exception
 * type.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.launch
import org.json.JSONException

class AutoLoginRetryViewModel(
    private val loginController: LoginController,
    private val userCredentials: UserCredentials,
    isErrorTemporary: Boolean,
    private val eventReporter: EventReporter
) : DomikRouter() {
    /**
     * Starts with the constructor flag, and each failed retry overwrites it.
     */
    val temporaryError = NotNullMutableLiveData(isErrorTemporary)
    val authUid = EventLiveData<Uid>()

    fun retry() {
        showProgressData.postValue(true)
        viewModelScope.launch {
            val masterAccountResult = loginController.authorize(
                userCredentials,
                null,
                AnalyticFrom.Companion.autoLoginRetry(),
                null,
                null
            )
            if (masterAccountResult.isSuccess) {
                authUid.setValue(masterAccountResult.getOrThrow().uid)
            }
            val exception = masterAccountResult.exceptionOrNull()
            if (exception != null) {
                val message = exception.message
                // A failure without a message is not reported but still updates temporaryError.
                if (message != null) {
                    eventReporter.reportAutoLoginError(message)
                }
                // Parsing and network failures are treated as temporary.
                temporaryError.setValue(exception is JSONException || exception is IOException)
            }
            // Runs after both outcomes, so the progress indicator stops whether authorization
            // succeeded or failed.
            showProgressData.setValue(false)
        }
    }
}
