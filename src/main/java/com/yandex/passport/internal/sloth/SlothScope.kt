/*
 * Provides a coroutine scope on the main-immediate dispatcher; close cancels every coroutine
 * launched in it.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope holder for sloth. Its job is cancelled on [close].
 */
class SlothScope(coroutineDispatchers: CoroutineScopes) : CoroutineScope, CoroutineScopeHolder {
    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = coroutineDispatchers.mainImmediate + job

    override fun close() {
        job.cancel()
    }
}
