/*
 * Declares one operation: run a RequestMethod and return a CommandHandler2 typed by the caller, or
 * null.
 */
package unnamed

internal interface RequestExecutor {

    fun <D> execute(method: RequestMethod): CommandHandler2<D>?
}
