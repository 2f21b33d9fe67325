/*
 * Handles a finish-with-URL command by emitting a result with the command's URL and uid, then
 * wrapping an empty result as the command outcome.
 */
package unnamed

class FinishWithUrlCommandPerformer(
    private val eventSender: SlothFlows
) : CommandHandler<FinishWithUrlCommand> {

    override suspend fun performCommand(commandData: FinishWithUrlCommand): Outcome<CommandResult, CommandError> {
        // The result is emitted before the outcome is built, so it has already been sent whichever
        // branch below is taken. ipInfo is always null here.
        eventSender.emitResult(
            SlothResult(redirectUrl = commandData.url, uid = commandData.uid, ipInfo = null)
        )
        // Wraps the empty result according to its kind
        val result: Any = EmptyResult
        return when (result) {
            is CommandResult -> Outcome.Success(result)
            is CommandError -> Outcome.Failure(result)
            else -> throw IllegalStateException("$result is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
