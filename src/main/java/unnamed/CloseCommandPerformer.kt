package unnamed

class CloseCommandPerformer(
    private val eventSender: SlothFlows
) : CommandHandler<Unit> {
    override suspend fun performCommand(commandData: Unit): ResultOrStatus<Serializer, CommandError> {
        // The close event is emitted before the result is built, so it goes out even if wrapping
        // then throws.
        eventSender.emitResult(CloseEvent)

        // The result is wrapped as a value or as a status, depending on its type
        val result: Any = CloseCommandResult
        return when (result) {
            is Serializer -> ResultOrStatus.Result(result)
            is CommandError -> ResultOrStatus.Status(result)
            else -> throw IllegalStateException("$result is not ${CommandError::class} of ${Serializer::class}")
        }
    }
}
