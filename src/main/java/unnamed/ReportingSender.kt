/*
 * Passes each wish to the wrapped consumer first, then reports its string form as an analytics
 * event.
 */
package unnamed

internal class ReportingSender(
    private val wrapped: WishConsumer,
    private val reporter: InteractorEventRouter
) : WishConsumer {
    override fun consume(wish: BackOrCancel) {
        wrapped.consume(wish)
        reporter.sendEvent(AnalyticsEvent2.UiWishEvent(wish.toString()))
    }
}
