/*
 * Builds a sloth session from the process-global component and the given params, starts it in the
 * caller's coroutine context, and relays its command requests and results into this view model's
 * shared flows. The session field is assigned only inside bind, so bind must run before the
 * session is used. Each relayed item is logged at debug level when logging is enabled.
 */
package unnamed

import com.yandex.passport.internal.di.PassportDi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AuthSdkSlothViewModel : ViewModel(), CoroutineScope {
    private lateinit var session: SlothSession

    /**
     * A replay of one lets a collector that subscribes after an emission still receive the latest
     * item.
     */
    val commandRequests: MutableSharedFlow<SlothCommandRequest> = MutableSharedFlow(1)
    val results: MutableSharedFlow<SlothResult> = MutableSharedFlow(1)

    /**
     * Launches on this object follow the view model scope and are cancelled when the view model is
     * cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    suspend fun bind(params: CommandParams): SlothBinding {
        val component: PassportProcessGlobalComponent =
            PassportDi.getPassportProcessGlobalComponent()
        session = SlothComponents.builder()
            .params(params)
            .performConfiguration(component.getSlothStandalonePerformConfiguration().configuration())
            .dependencies(component.getSlothDependenciesFactory().create())
            .build()
            .session()
        // The caller's context is used here, not the view model scope
        session.start(kotlin.coroutines.coroutineContext)

        val commandRequestFlow = session.commandRequests()
        // Runs as a child of the caller's job, so forwarding stops when the caller is cancelled
        // rather than with the view model.
        CoroutineScope(kotlin.coroutines.coroutineContext).launch {
            commandRequestFlow.collect {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                }
                commandRequests.emit(it)
            }
        }

        val resultFlow = session.results()
        CoroutineScope(kotlin.coroutines.coroutineContext).launch {
            resultFlow.collect {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "New sloth result: $it")
                }
                results.emit(it)
            }
        }

        // Both forwarding coroutines are launched before the binding is returned.
        return session.binding()
    }
}
