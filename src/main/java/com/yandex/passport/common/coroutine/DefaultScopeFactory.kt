/*
 * Creates main-thread scopes that each get their own SupervisorJob, so one failed coroutine
 * doesn't cancel the others. When immediate is true, Main.immediate is used, which skips
 * redispatch when already on the main thread. The unconfined scope is GlobalScope.
 */
package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob

class DefaultScopeFactory(
    private val dispatchers: DefaultCoroutineScopes
) : ScopeFactory {
    override fun createScope(immediate: Boolean): CoroutineScope {
        val dispatcher = if (immediate) dispatchers.mainImmediate else dispatchers.main
        return CoroutineScope(dispatcher + SupervisorJob())
    }

    override fun getUnconfined(): CoroutineScope = GlobalScope
}
