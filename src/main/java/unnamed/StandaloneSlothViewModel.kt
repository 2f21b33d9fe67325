/*
 * Builds a sloth session on bind and relays its command requests and results into this view
 * model's shared flows. Those flows keep the latest item for new collectors. bind must complete
 * before anything touches session, which is lateinit.
 */
package unnamed

import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class StandaloneSlothViewModel : BaseViewModel2(), CoroutineScope {


    /**
     * Coroutines launched on this view model run in viewModelScope's context.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    private lateinit var session: SlothSession

    val commandRequests = MutableSharedFlow<CommandRequest>(replay = 1)
    val results = MutableSharedFlow<CommandResult>(replay = 1)

    suspend fun bind(params: CommandParams): BindResult {
        val component: PassportProcessGlobalComponent = AppComponents.getPassportProcessGlobalComponent()

        session = SlothSessionComponents.builder()
            .params(params)
            .configuration(component.slothStandalonePerformConfiguration.get())
            .dependencies(component.slothDependenciesFactory.create())
            .build()
            .session()
        session.initialize(currentCoroutineContext())

        val sessionCommandRequests = session.commandRequests()
        // The new scope carries the caller's Job, so both relays run as children of the calling
        // coroutine and are cancelled with it.
        CoroutineScope(currentCoroutineContext()).launch {
            sessionCommandRequests.collect {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.DEBUG, null, "New sloth commandRequest: $it")
                }
                commandRequests.emit(it)
            }
        }

        val sessionResults = session.results()
        CoroutineScope(currentCoroutineContext()).launch {
            sessionResults.collect {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.DEBUG, null, "New sloth result: $it")
                }
                results.emit(it)
            }
        }

        // Both relays are already launched and keep collecting while this result is fetched and
        // returned.
        return session.result()
    }
}
