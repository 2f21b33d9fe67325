package unnamed

/**
 * [RequestCreator] prepares [BaseUrlRequest]s to be executed.
 */
open class RequestCreator(private val baseUrlDispatcher: Network2) {
    /**
     * Creates a [BaseUrlRequest].
     * @param environment Used to determine which BaseUrl must be used.
     * @return [BaseUrlRequest] to be executed.
     */
    open fun createRequest(environment: Environment) =
        BaseUrlRequest(baseUrlDispatcher.getSsoUrl(environment))
}
