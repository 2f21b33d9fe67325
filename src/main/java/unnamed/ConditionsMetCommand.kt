/*
 * Reports a metrics event with an extra "conditions_met" flag, then wraps the empty result for the
 * command pipeline.
 */
package unnamed

class ConditionsMetCommand(
    private val reporter: EventReporter2
) : CommandHandler<SendMetricsData> {
    
    override suspend fun execute(commandData: SendMetricsData): ResultOrStatus<JsonSerializable, Status> {
        // Adding the pair after the incoming map means it replaces any "conditions_met" value the
        // caller sent.
        val params = commandData.parameters + ("conditions_met" to "true")
        reporter.report(commandData.identifier, params)
        val result: Any = EmptyResult
        // EmptyResult becomes Success if it is JsonSerializable, Failure if it is a Status, and
        // otherwise throws.
        return when (result) {
            is JsonSerializable -> ResultOrStatus.Success(result)
            is Status -> ResultOrStatus.Failure(result)
            else -> throw IllegalStateException("$result is not ${Status::class} of ${JsonSerializable::class}")
        }
    }
}
