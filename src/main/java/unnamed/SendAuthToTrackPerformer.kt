/*
 * Performs the send-auth-to-track method by blocking on the suspending device authorization call
 * and turning any failure into an error from the error mapper.
 */
package unnamed

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class SendAuthToTrackPerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodPerformer2<Unit, ApiMethod2.SendAuthToTrackMethod> {
    /**
     * runBlocking holds the calling thread until the suspending call returns.
     */
    override fun performMethod(method: ApiMethod2.SendAuthToTrackMethod): Result<Unit> = runBlocking {
        // A throw inside recoverCatching becomes the failed Result, carrying the mapped error, the
        // track id and an UnknownException wrapper.
        deviceAuthorizationHelper.sendAuthToTrack(
            method.uid,
            method.trackIdString
        ).recoverCatching { e ->
            throw perfromerErrorMapper.mapThrowable(
                throwable = e,
                trackId = method.trackIdString,
                backendErrorException = UnknownException(e)
            )
        }
    }
}
