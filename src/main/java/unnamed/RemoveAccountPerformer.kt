/*
 * Handles the remove-account method by passing its uid to AccountRemover. runCatching turns any
 * exception from the removal into a failed Result instead of letting it propagate.
 */
package unnamed

import com.yandex.passport.internal.core.accounts.AccountRemover
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * Removes an account from device.
 */
internal class RemoveAccountPerformer(
    private val accountsRemover: AccountRemover
) : MethodPerformer2<Unit, ApiMethod2.RemoveAccountMethod> {
    override fun performMethod(method: ApiMethod2.RemoveAccountMethod): Result<Unit> = runCatching {
        accountsRemover.removeAccount(
            uid = method.uid
        )
    }
}
