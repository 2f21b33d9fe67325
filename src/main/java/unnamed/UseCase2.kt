package unnamed

/** A use case that answers one request with its result ([execute] suspends until it is had). */
interface UseCase2<out R, in P> {
    suspend fun execute(request: P): R
}
