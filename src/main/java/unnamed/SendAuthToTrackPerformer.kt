package unnamed

import kotlinx.coroutines.runBlocking

internal class SendAuthToTrackPerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodCaller<Unit, ApiCall.SendAuthToTrackCall> {
    /**
     * runBlocking blocks the calling thread until the suspending call finishes.
     */
    override fun performMethod(method: ApiCall.SendAuthToTrackCall): Result<Unit> = runBlocking {
        deviceAuthorizationHelper.sendAuthToTrack(
            method.uid,
            method.trackIdString,
            method.extra
        ).recoverCatching { e ->
            throw perfromerErrorMapper.mapThrowable(
                e = e,
                trackIdString = method.trackIdString,
                unknownExceptionTransform = { UnknownException(e) }
            )
        }
    }
}
