/*
 * Adapts a function over the legacy account facade into a performer; the action runs with the
 * facade and method, and exceptions become a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.provider.LegacyAccountFacade

public class ProviderActionPerformer<T, V : ApiMethod2<T>>(
    private val internalProviderHelper: LegacyAccountFacade,
    private val action: (LegacyAccountFacade, V) -> T,
) : MethodPerformer2<T, V> {

    override fun performMethod(method: V): Result<T> = runCatching { action(internalProviderHelper, method) }
}
