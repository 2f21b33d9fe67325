/*
 * Base class holding disposables, an error event stream and a loading flag that starts false.
 */
package unnamed

abstract class SubscriptionHolder {
    private val disposables = DisposableSet()
    val errors = EventLiveData<AuthError>()
    val isLoading = ObservableValue.create(false)
    /**
     * Returns the same canceller so the call can be chained.
     */
    fun addDisposable(canceller: Canceller) = canceller.apply { disposables.add(canceller) }
    fun clearDisposables() = disposables.clear()
}
