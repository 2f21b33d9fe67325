/*
 * Bridges sloth requests and results into LoginEvents: the suspend handlers emit onto a shared
 * flow, and transform wraps each event as a ProcessEvent action for the model.
 */
package com.yandex.passport.internal.ui.login.model

import app.mvi.Transform
import com.yandex.passport.internal.sloth.Finished
import com.yandex.passport.internal.sloth.Idle
import com.yandex.passport.internal.sloth.SlothLoginResult
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.SlothResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class LoginEventHandler : Transform<LoginEvent, LoginAction> {
    /**
     * No replay or buffer is configured, so an event emitted while nothing collects eventFlow is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val events = MutableSharedFlow<LoginEvent>()

    val eventFlow: Flow<LoginEvent> get() = events

    override fun transform(event: LoginEvent): LoginAction = LoginAction.ProcessEvent(event)

    suspend fun handleCommand(commandRequest: SlothRequest) {
        when (commandRequest) {
            SlothRequest.Start -> events.emit(LoginEvent.Dismiss)
            is SlothRequest.SamlSsoAuth -> TODO("Not implemented yet")
            is SlothRequest.SocialAuth -> TODO("Not implemented yet")
        }
    }

    suspend fun handleResult(slothResult: SlothResult) {
        when (slothResult) {
            // Finished maps to Cancel and Idle to Retry, while a login result passes its account
            // and result through.
            Finished -> events.emit(LoginEvent.Cancel)
            is SlothLoginResult -> events.emit(LoginEvent.FinishWithResult(slothResult.account, slothResult.loginResult))
            Idle -> events.emit(LoginEvent.Retry)
        }
    }
}
