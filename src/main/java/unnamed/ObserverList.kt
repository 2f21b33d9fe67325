package unnamed

/** The observers added to it, in the order they came. */
class ObserverList<T> : Iterable<T> {
    private val observers = mutableListOf<T>()

    fun addObserver(observer: T) {
        observers.add(observer)
    }

    fun clear() = observers.clear()

    override fun iterator(): Iterator<T> = observers.toList().iterator()
}
