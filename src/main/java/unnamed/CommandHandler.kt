/*
 * Suspending handler contract: runs command data D and returns a ResultOrStatus of Serializer and
 * CommandStatus.
 */
package unnamed

interface CommandHandler<in D> {

    suspend fun execute(commandData: D): ResultOrStatus<Serializer, CommandStatus>

}
