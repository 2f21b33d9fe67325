/*
 * Handles a store-phone-number command by emitting the number as a request event, then answering
 * with a success outcome.
 */
package unnamed

public class StorePhoneNumberCommandPerformer(private val eventSender: SlothFlows) : CommandHandler<CommandData> {
    public override suspend fun performCommand(commandData: CommandData): ResultOrStatus<Serializer, CommandError> {
        eventSender.emitRequest(SlothEvent.StorePhoneNumber(commandData.phoneNumber))
        val outcome: Any = SuccessOutcome
        // The outcome is sorted by its runtime type: a Serializer becomes a Result, a CommandError
        // becomes a Status, and anything else throws IllegalStateException.
        return if (outcome is Serializer) {
            ResultOrStatus.Result(outcome)
        }
        else if (outcome is CommandError) {
            ResultOrStatus.Status(outcome)
        }
        else {
            throw IllegalStateException("$outcome is not ${CommandError::class} of ${Serializer::class}")
        }
    }
}
