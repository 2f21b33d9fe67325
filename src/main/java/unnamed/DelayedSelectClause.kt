/*
 * Select clause that fires after delayMillis: a zero or negative delay selects during
 * registration, otherwise a timeout on the select's context tries to select later.
 */
package unnamed

class DelayedSelectClause(val delayMillis: Long) {
    fun select(): SelectClause0 {
        @Suppress("UNCHECKED_CAST")
        val registration = DelayedSelectClause::register as (Any, SelectInstance<*>, Any?) -> Unit
        return SelectClause0Impl(this, registration)
    }

    private fun register(select: SelectInstance<*>, param: Any?) {
        if (delayMillis <= 0) {
            select.selectInRegistrationPhase(Unit)
            return
        }
        val r = Runnable { select.trySelect(this, Unit) }
        select as SelectImplementation<*>
        val context = select.context
        val delayFuture = context.delay.invokeOnTimeout(delayMillis, r, context)
        // Disposing the timeout when the select completes drops the pending callback if another
        // clause won first.
        select.disposeOnCompletion(delayFuture)
    }
}
