/*
 * Contract for suspending command handlers returning a serializable result or failure status.
 */
package unnamed

interface CommandHandler2<D> {

    suspend fun execute(params: CommandParams, commandData: D): ResultOrStatus<Serializer, Failure>
}
