/*
 * Fills the dispatcher interface with the standard Kotlin dispatchers, plus an unbounded cached
 * thread pool that each instance creates for itself. The io and default getters forward to the
 * ioScope and defaultScope fields. The extra main field, which is not part of the interface, is
 * used by the scope factory.
 */
package com.yandex.passport.common.coroutine

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

class DefaultCoroutineScopes : CoroutineScopes {
    val main: CoroutineDispatcher = Dispatchers.Main
    override val mainImmediate: CoroutineDispatcher = Dispatchers.Main.immediate
    val defaultScope: CoroutineDispatcher = Dispatchers.Default
    val ioScope: CoroutineDispatcher = Dispatchers.IO
    override val cachedPool: CoroutineDispatcher =
        Executors.newCachedThreadPool().asCoroutineDispatcher()

    override val io: CoroutineDispatcher
        get() = ioScope

    override val default: CoroutineDispatcher
        get() = defaultScope
}
