/*
 * Handles a command by reading the request from the params instead of the typed argument. For a
 * web URL push, it runs the profile URL use case for that uid and emits the result on the event
 * bus. It then wraps a fixed outcome as a value or a status.
 */
package unnamed

class BeginChangePasswordFlowCommandPerformer(
    private val webCardEventSender: SlothEventBus2,
    private val changePasswordUseCase: PersonProfileUrlUseCase
) : CommandHandler2<Unit> {

    override suspend fun performCommand(
        params: CommandParams, commandData: Unit
    ): ResultOrStatus<Serializer, CommandStatus> {
        val commandData = params.data
        if (commandData is AuthRequest.WebUrlPush) {
            changePasswordUseCase(PersonProfileUrlUseCase.Params(toUid(commandData.uid))).also {
                webCardEventSender.emitEvent(SlabEvents.Result(it))
            }
        }
        // Typed as Any so the when can test it against both result kinds; anything else throws.
        val outcome: Any = Outcome
        return when (outcome) {
            is Serializer -> ResultOrStatus.Value(outcome)
            is CommandStatus -> ResultOrStatus.Status(outcome)
            else -> throw IllegalStateException(
                "$outcome is not ${CommandStatus::class} of ${Serializer::class}"
            )
        }
    }
}
