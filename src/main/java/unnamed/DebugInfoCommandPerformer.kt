/*
 * Handles a parameterless command: emits the debug-info event, then wraps DebugInfoResult as a
 * Result or a Status according to its type.
 */
package unnamed

class DebugInfoCommandPerformer(private val eventSender: SlothFlows) :
    CommandHandler<Unit> {
    override suspend fun execute(commandData: Unit): ResultOrStatus<CommandResult, CommandError> {
        eventSender.emitSlothEvent(SlothEvent.DebugInfoShown)
        val status: Any = DebugInfoResult
        // Any other type throws IllegalStateException after the event has already been emitted.
        return when (status) {
            is CommandResult -> ResultOrStatus.Result(status)
            is CommandError -> ResultOrStatus.Status(status)
            else -> throw IllegalStateException(
                "$status is not ${CommandError::class} of ${CommandResult::class}"
            )
        }
    }
}
