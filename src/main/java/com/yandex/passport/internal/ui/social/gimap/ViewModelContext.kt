package com.yandex.passport.internal.ui.social.gimap

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.util.SingleLiveEvent

/**
 * The mail sign-in's model shared by its screens (kept by the host activity, [MailGIMAPActivity]): the state the
 * screens fill in turn, and the sign-in's end: the stored account, or the login and mail service to sign in with
 * instead.
 */
class ViewModelContext(initialState: GimapState) : ViewModel() {

    private var state: GimapState = initialState

    val environment: Environment = initialState.environment

    val currentState: GimapState
        @Synchronized get() = state

    /** The account the sign-in stored. */
    val accountEventAsObject = SingleLiveEvent<MasterAccount>()

    /** The login and the known mail service it is to sign in with (through the router) instead. */
    val reloginEvent = SingleLiveEvent<Pair<String, MailProvider>>()

    /** The state made by [update] from the current one becomes the current one. */
    @Synchronized
    fun updateState(update: (GimapState) -> GimapState): GimapState {
        state = update(state)
        return state
    }

    /** The state the [account] signed in with stays the current one. */
    @Synchronized
    fun saveAccountState(account: MasterAccount, state: GimapState) {
        this.state = state
    }

    fun handleAuthResult(login: String, provider: MailProvider) {
        reloginEvent.postValue(login to provider)
    }
}
