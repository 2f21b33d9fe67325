/*
 * Turns the active profile's authorization state into a short code and hands it to queued
 * callbacks, each of which fires once and is then cleared. States arrive from a collector started
 * in init, and onActivityResult can also set the state and then flushes the passport-result
 * callbacks.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Authorization.AuthState

class QuasarCallApiImpl(
    private val profileHolder: ProfileHolder,
    private val analytics: Analytics2,
    coroutineScopes: CoroutineScopes
) : QuasarCallApi {
    private val onPassportResultCallbacks = SequenceBase<Function1<String, Unit>>()
    private val onAuthStateCallbacks = SequenceBase<Function1<String, Unit>>()
    private var authState: AuthState? = null
    private var job: Job? = null

    init {
        coroutineScopes.getScope().launch(Dispatchers.Main.immediate) {
            profileHolder.getProfileFlow().collect { snapshot ->
                job?.cancel()
                // Each new profile snapshot cancels the previous collector first, so only the
                // latest profile's auth-state flow reaches setAuthState.
                job = launch {
                    snapshot.getProfile().getAuthStateFlow().collect {
                        setAuthState(it)
                    }
                }
            }
        }

    }

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK forces AuthorizedPassport, so the flush below sends "U" even if the flow
            // has not caught up yet.
            setAuthState(AuthState.AuthorizedPassport)
        }
        val state = authState
        if (state != null) {
            getAuthStateCode(state)?.let { stateCode ->
                onPassportResultCallbacks.forEach { it(stateCode) }
                onPassportResultCallbacks.clear()
            }
        }
    }

    private fun getAuthStateCode(state: AuthState): String? {
        return when (state) {
            AuthState.AuthorizedPassport -> "U"
            AuthState.LimitedPassport -> "Lu"
            AuthState.LimitedAnonymous -> "L"
            // Transitional states have no code, so callbacks stay queued: Syncing followed by
            // LimitedAnonymous fires them once, with "L".
            AuthState.Syncing, AuthState.Upgrading -> null
        }
    }


    private fun setAuthState(state: AuthState?) {
        authState = state
        if (state != null) {
            getAuthStateCode(state)?.let { stateCode ->
                onAuthStateCallbacks.forEach { it(stateCode) }
                onAuthStateCallbacks.clear()
            }
        }
    }


}
