/*
 * Acts as a function that copies a user-info result, stamping it with the sent eTag, the
 * response's ETag header as newEtag, and the request clock's current time.
 */
package unnamed

internal class ETagUpdater (
    private val eTag: String,
    private val response: Response,
    private val request: GetUserInfoRequest.Request
) : (GetUserInfoRequest.Info) -> GetUserInfoRequest.Info {
    override fun invoke(result: GetUserInfoRequest.Info): GetUserInfoRequest.Info {
        return result.copy(
            eTag = eTag,
            newEtag = response.header("ETag"),
            requestTime = request.clock.now()
        )
    }
}
