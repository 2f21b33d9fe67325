/*
 * Loads login suggestions for a registration track and hands the backend's account suggestions to
 * onSuggestRequested. startSuggestions raises loadingState, runs runSuggestionsRequest through
 * executeAsync and keeps the subscription in SubscriptionHolder. The request result is attached to
 * the track, and then fetchSuggestions queries the backend chosen for that track. Any thrown error
 * clears loadingState and posts the transformed error to errorState.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.e

class LoginSuggestionsViewModel2(
    private val clientChooser: ClientChooser,
    private val loginSuggestionsRequest: LoginSuggestionsRequest,
    private val errors: TransientErrors,
    private val onSuggestRequested: (e, AccountSuggestResult) -> Unit
) : SubscriptionHolder() {

    fun loadSuggestions(regTrack: e) {
        startSuggestions(regTrack)
    }

    fun startSuggestions(regTrack: e) {
        loadingState.postValue(true)
        val subscription = executeAsync {
            this.runSuggestionsRequest(regTrack)
        }
        addSubscription(subscription)
    }

    private fun runSuggestionsRequest(regTrack: e) {
        try {
            val result = UseCaseExecutor.execute(
                loginSuggestionsRequest,
                LoginSuggestionsRequest.Params(
                    regTrack.h(),
                    regTrack.m(),
                    regTrack.c(),
                    regTrack.T(),
                    regTrack.q(),
                    regTrack.u()
                )
            ).getOrThrow()

            // Continue with a track that carries the loaded suggestions
            fetchSuggestions(regTrack.d0(result))
        } catch (t: Throwable) {
            // Failures inside fetchSuggestions are caught there, so this catch only sees failures
            // from the request, getOrThrow or d0.
            loadingState.postValue(false)
            errorState.postValue(errors.transform(t))
        }
    }

    fun fetchSuggestions(regTrack: e) {
        try {
            val clientBackend = clientChooser.getBackend(regTrack.h());
            val accountSuggestions = clientBackend.fetchAccountSuggestions(regTrack.m(), regTrack.S(), regTrack.R());
            // Loading is cleared only after the callback returns; if the callback throws, the
            // catch clears loading and posts the error instead.
            onSuggestRequested(regTrack, accountSuggestions);

            loadingState.postValue(false)
        }
        catch (t: Throwable) {
            loadingState.postValue(false)
            errorState.postValue(errors.transform(t))
        }
    }
}
