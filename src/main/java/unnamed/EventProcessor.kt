/*
 * Turns incoming results and commands into ProcessorEvent values and broadcasts them on one shared
 * flow that observeEvents exposes. handleSlothResult and handleCommand emit one event per input,
 * except a StorePhoneNumber command, which emits nothing and only saves the number in the injected
 * TextHolder. A later login result reads that saved text into its event, so the number must be
 * stored first to be attached. map wraps any event as a FlowEvent for callers using the
 * EventMapper interface.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EventProcessor(
    private val additionalInfoSaver: TextHolder
) : EventMapper<ProcessorEvent, FlowEvent> {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * events sent while nobody collects are lost.
     */
    private val events = MutableSharedFlow<ProcessorEvent>()

    suspend fun sendEvent(event: ProcessorEvent) {
        events.emit(event)
    }

    fun observeEvents(): Flow<ProcessorEvent> = events

    suspend fun handleSlothResult(slothResult: SlothResult) {
        return when (slothResult) {
            is SlothStatusResult -> events.emit(
                ProcessorEvent.Status(
                    status = slothResult.code,
                    statusMessage = slothResult.message,
                    additionalNum = null
                )
            )

            is SlothExternalAuthResult -> events.emit(ProcessorEvent.ExternalAuth(externalResult = slothResult.result))
            is SlothLoginResult -> events.emit(
                ProcessorEvent.LoginResult(
                    authRaw = slothResult.user.toAuthRaw(),
                    token = slothResult.token.toStringPair(),
                    presets = slothResult.loginMode.toLoginMode(),
                    isSuccess = slothResult.isSuccess,
                    number = additionalInfoSaver.text
                )
            )

            // Done, unknown and redirect results all collapse into Unhandled; only SlothNone
            // yields Empty.
            SlothDone -> events.emit(ProcessorEvent.Unhandled)
            is SlothUnknownResult -> events.emit(ProcessorEvent.Unhandled)
            SlothNone -> events.emit(ProcessorEvent.Empty)
            is ExternalRedirectResult -> events.emit(ProcessorEvent.Unhandled)
        }
    }

    suspend fun handleCommand(commandRequest: CommandRequest) {
        return when (commandRequest) {
            CommandRequest.NoOp -> events.emit(ProcessorEvent.Idle)
            is CommandRequest.SamlSsoAuth -> events.emit(ProcessorEvent.AuthUrl(authUrl = commandRequest.authUrl, additionalNum = null))
            is CommandRequest.SocialAuth -> events.emit(ProcessorEvent.Social(social = commandRequest.socialConfigRaw))
            is CommandRequest.Relogin -> events.emit(ProcessorEvent.Command(authRaw = commandRequest.uid.toStringPair()))
            is CommandRequest.StorePhoneNumber -> {
                // Emits no event, but the next SlothLoginResult picks this value up as its number.
                additionalInfoSaver.text = commandRequest.number
            }
            is CommandRequest.DeleteAccountAuth -> events.emit(ProcessorEvent.Delete(authRaw = commandRequest.uid.toStringPair()))
        }
    }

    /**
     * Pure wrapper that touches neither the flow nor the stored number.
     */
    override fun map(event: ProcessorEvent): FlowEvent = FlowEvent.ProcessEvent(pEvent = event)
}
