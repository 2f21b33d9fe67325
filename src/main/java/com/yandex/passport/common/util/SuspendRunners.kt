package com.yandex.passport.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Runs a suspending block for a caller that does not suspend (a performer of the provider's
 * call), blocking its thread until the block is done; the block's value, or its exception.
 */
fun <T> runSuspend(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

/** [runSuspend] for a block that answers a [Result]: an exception the block throws is a failed Result too. */
fun <T> runCatchingSuspend(block: suspend CoroutineScope.() -> Result<T>): Result<T> =
    runCatching { runBlocking(block = block) }.fold({ it }, { Result.failure(it) })
