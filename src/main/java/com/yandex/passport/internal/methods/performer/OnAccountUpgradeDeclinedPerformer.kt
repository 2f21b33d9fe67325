/*
 * Handles a declined account upgrade by handing the method's uid to the postpone-upgrade use case;
 * the block, run through runSuspend, yields the Result returned to the caller.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runSuspend
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.upgrader.PostponeUpgradeUseCase

internal class OnAccountUpgradeDeclinedPerformer(
    private val  accountUpgradeRefuseUseCase: PostponeUpgradeUseCase
) : MethodPerformer2<Unit, ApiMethod2.OnAccountUpgradeDeclinedMethod> {
    override fun performMethod(method: ApiMethod2.OnAccountUpgradeDeclinedMethod): Result<Unit> = runSuspend {
        // The use case's own result is ignored; declining always reports success.
        accountUpgradeRefuseUseCase.invoke(method.uid)
        Result.success(Unit)
    }
}
