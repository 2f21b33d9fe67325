/*
 * Bridges a SlothSession into a ViewModel. bind builds the session through the process-global DI
 * component, starts the variant from the params, and forwards session events and results into two
 * replaying shared flows for UI code to collect. The forwarding coroutines and the session's close
 * are tied to the caller's Job, not to viewModelScope. So bind must run in a coroutine whose
 * lifetime matches the screen.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.sloth.SlothBridge
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.SlothResult
import com.yandex.passport.internal.sloth.SlothSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.log.LogLevel
import app.log.Logger2
import kotlin.coroutines.CoroutineContext

internal class StandaloneSlothViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Set on each bind; reading it before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var session: SlothSession

    /**
     * replay = 1 lets a collector that subscribes late still receive the latest request; results
     * behaves the same way.
     */
    val commandRequests = MutableSharedFlow<SlothRequest>(replay = 1)
    val results = MutableSharedFlow<SlothResult>(replay = 1)

    suspend fun bind(params: SlothParams): SlothBridge {
        session = PassportDi.getPassportProcessGlobalComponent()
            .createSlothSessionComponent()
            .params(params)
            .build()
            .slothSession

        session.startVariant(params.variant)

        // Collectors run in the caller's coroutine context, not in viewModelScope
        CoroutineScope(currentCoroutineContext()).launch {
            session.events.collect {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null,
                        "New sloth commandRequest: $it")
                }

                commandRequests.emit(it)
            }
        }

        CoroutineScope(currentCoroutineContext()).launch {
            session.results.collect {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null,
                        "New sloth result: $it")
                }

                results.emit(it)
            }
        }

        // Captured in a local so the completion handler closes this session even if a later bind
        // reassigns the field.
        val boundSession = session
        // If the caller's context has no Job, no close is registered.
        currentCoroutineContext()[Job]
            ?.invokeOnCompletion {
                boundSession.close()
            }

        return session.callbacks
    }
}
