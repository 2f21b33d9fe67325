/*
 * Binds a GetUserInfoRequest to fixed params so that invoking the runner performs that request and
 * returns its Result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class GetUserInfoRequestRunner(
    private val request: GetUserInfoRequest,
    private val params: GetUserInfoRequest.Params
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<GetUserInfoRequest.Data> {
        return request.performRequest(params)
    }
}
