/*
 * Builds a scope with a supervisor job parented to this scope's job, so failing children don't
 * cancel siblings.
 */
package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun CoroutineScope.withSupervisor() =
    CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))
