/*
 * Returns the finish-with-item performer for the FinishWithItem method and null for every other
 * command method, cast to the caller's handler type.
 */
package unnamed

class FinishItemCommandBinder(
    val finishWithItemCommandPerformer: FinishWithItemCommandPerformer
) : RequestExecutor {

    override fun <D> execute(method: CommandMethod): CommandHandler2<D>? {
        val nativePerformer = when (method) {
            CommandMethod.FinishWithItem -> finishWithItemCommandPerformer
            else -> null
        }

        return nativePerformer as CommandHandler2<D>?
    }
}
