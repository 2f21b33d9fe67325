/*
 * Forwards logging calls and the enabled check unchanged to the wrapped MarkerListener.
 */
package unnamed

class WrappedLogger(
    private val wrapped: MarkerListener
) : Logger4 {
    override fun log(message: String?, e: Throwable?) {
        wrapped.log(message, e)
    }

    override fun isEnabled(): Boolean = wrapped.isEnabled
}
