/*
 * Sends an auth-to-track request with the given params and returns its result unchanged.
 */
package unnamed

internal suspend fun SendAuthToTrackRunner(
    request: SendAuthToTrackRequest,
    params: SendAuthToTrackRequest.SendAuthToTrackParams
): Result<SendAuthToTrackRequest.SendAuthToTrackResult> {
    return request.sendRequest(params)
}
