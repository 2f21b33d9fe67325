package unnamed

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * The performer of a method that the provider's [LegacyAccountHelper] serves: runs [block] on the
 * helper; what it throws is the method's failure.
 */
internal class LegacyPerformerAdapter<T, M : ApiMethod2<T>>(
    private val helper: LegacyAccountHelper,
    private val block: (LegacyAccountHelper, M) -> T,
) : MethodPerformer2<T, M> {

    override fun performMethod(method: M): Result<T> = runCatching { block(helper, method) }
}
