/*
 * Handles a popup-size command by sending a SlabEvent with the command's mode, size, margins and
 * corner radius on the event bus, then returning an empty result.
 */
package unnamed

internal class PopupSizeCommandPerformer constructor(
    private val webCardEventSender: SlothEventBus2,
    private val flagRepository: ExperimentFlagResolver
) : CommandHandler2<PopupSizeCommandData> {
    override suspend fun execute(
        params: CommandParams,
        commandData: PopupSizeCommandData
    ): ResultOrStatus<CommandResult, CommandStatus> {
        // Animation is requested only when the command asks for it and the webCardAnimation flag
        // also resolves true.
        webCardEventSender.emitEvent(
            WebCardEvent.SlabEvent(
                commandData.mode,
                commandData.width,
                commandData.height,
                commandData.margins,
                commandData.cornerRadius,
                commandData.animate && flagRepository.resolve(FeatureFlags2.webCardAnimation)
            )
        )
        // Typing EmptyResult as Any makes the branch choose by runtime type: a CommandResult
        // becomes Result and a CommandStatus becomes Status, while anything else throws
        // IllegalStateException.
        val result: Any = EmptyResult
        return if (result is CommandResult) {
            ResultOrStatus.Result(result)
        } else if (result is CommandStatus) {
            ResultOrStatus.Status(result)
        } else {
            throw IllegalStateException("$result is not ${CommandStatus::class} of ${CommandResult::class}")
        }
    }
}
