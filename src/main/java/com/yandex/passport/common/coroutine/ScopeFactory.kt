/*
 * Contract for obtaining coroutine scopes, fresh or unconfined, from one injectable place.
 */
package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineScope

interface ScopeFactory {
    fun createScope(immediate: Boolean): CoroutineScope
    fun getUnconfined(): CoroutineScope
}
