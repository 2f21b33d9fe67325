package unnamed

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/** Performs DropToken: the client token of the method is dropped from the stores. */
internal class DropTokenPerformer(
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
) : MethodPerformer2<Unit, ApiMethod2.DropTokenMethod> {

    override fun performMethod(method: ApiMethod2.DropTokenMethod): Result<Unit> = runCatching {
        clientTokenDroppingInteractor.dropToken(method.clientToken.value)
    }
}
