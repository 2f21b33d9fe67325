/*
 * Links a per-call web card session to the view model. bind builds the session from the
 * process-wide component and initializes it in the caller's coroutine context. It then starts
 * relays that copy the session's command requests and results, plus global web card events, into
 * this model's replaying shared flows. The session is closed when the caller's Job completes.
 */
package unnamed

import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class WebCardSlothViewModel : BaseViewModel2(), CoroutineScope {
    /**
     * Set only by bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var session: WebCardSession

    override val coroutineContext: CoroutineContext
        get() = ViewModelScope.scopeFor(this).coroutineContext

    /**
     * Each flow replays its latest item, so a collector that subscribes late still gets the most
     * recent value.
     */
    val webCardEvents: MutableSharedFlow<SlabEvents> = MutableSharedFlow(replay = 1)
    val commandRequests: MutableSharedFlow<CommandRequest> = MutableSharedFlow(replay = 1)
    val results: MutableSharedFlow<WebCardResult> = MutableSharedFlow(replay = 1)

    suspend fun bind(params: CommandParams): BindResult {
        val globalComponent = PassportDi.getPassportProcessGlobalComponent()

        session = createSession(globalComponent, params).component()
        session.initialize(currentCoroutineContext())
        // collectEvents reads the session field, so it must run after the assignment above.
        collectEvents(globalComponent)

        // With no Job in the context, the session is never closed here.
        currentCoroutineContext()[Job]?.invokeOnCompletion {
            session.close()
        }

        return session.toBindResult()
    }

    suspend fun collectEvents(globalComponent: PassportProcessGlobalComponent) {
        val commandRequestFlow = session.commandRequests
        // Each relay launches in a new scope over the caller's context, so it runs as a child of
        // the caller's Job and keeps that Job active until cancelled.
        CoroutineScope(currentCoroutineContext()).launch {
            commandRequestFlow.collect { commandRequest ->
                if (PassportLogger.isEnabled) {
                    PassportLogger.log(LogLevel.DEBUG, null, "New sloth commandRequest: $commandRequest")
                }
                commandRequests.emit(commandRequest)
            }
        }

        val resultFlow = session.results
        CoroutineScope(currentCoroutineContext()).launch {
            resultFlow.collect { result ->
                if (PassportLogger.isEnabled) {
                    PassportLogger.log(LogLevel.DEBUG, null, "New sloth result: $result")
                }
                results.emit(result)
            }
        }

        val webCardEventFlow = globalComponent.getWebCardEventSender().events
        CoroutineScope(currentCoroutineContext()).launch {
            webCardEventFlow.collect {
                if (PassportLogger.isEnabled) {
                    PassportLogger.log(LogLevel.DEBUG, null, "New web card event: $it")
                }
                webCardEvents.emit(it)
            }
        }
    }

    fun createSession(
        globalComponent: PassportProcessGlobalComponent,
        params: CommandParams
    ): ChatComponent {
        return WebCardComponent.builder()
            .params(params)
            .performConfiguration(globalComponent.getSlothWebCardPerformConfiguration().config())
            .dependencies(globalComponent.getSlothDependenciesFactory().create())
            .build()
    }
}
