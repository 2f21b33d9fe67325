package unnamed

import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs GetChildCodeByUidParent: the child account's one-time code that
 * [GetChildCodeByUidParentUseCase] asks for on the parent's master token; its failures go through
 * the error mapper.
 */
internal class GetChildCodeByUidParentPerformer(
    private val getChildCodeByUidParentUseCase: GetChildCodeByUidParentUseCase,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<CodeResult, ApiMethod2.GetChildCodeByUidParentMethod> {

    override fun performMethod(method: ApiMethod2.GetChildCodeByUidParentMethod): Result<CodeResult> = runBlocking {
        getChildCodeByUidParentUseCase.execute(
            GetChildCodeByUidParentUseCase.Params(childUid = method.childUid, parentUid = method.parentUid)
        ).recoverCatching {
            throw performerErrorMapper.mapThrowable(it)
        }
    }
}
