package unnamed

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * Performs PerformSync: the account is synchronized at once, within the helper's limit of syncs on
 * demand ([PersonProfileHelper.recordAttempt]).
 */
internal class SyncPerformer(
    private val personProfileHelper: PersonProfileHelper,
    private val perfromerErrorMapper: ErrorMapper2,
    ) :
    MethodPerformer2<Unit, ApiMethod2.PerformSyncMethod> {
    override fun performMethod(method: ApiMethod2.PerformSyncMethod) = runCatching {
        personProfileHelper.recordAttempt(method.uid)
    }.recoverCatching {
        // Every failure is rethrown through the mapper; one it does not know (the sync limit, a
        // missing account) keeps its own type and message.
        throw perfromerErrorMapper.mapThrowable(it)
    }
}
