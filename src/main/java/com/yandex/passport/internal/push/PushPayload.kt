/*
 * Common base for push types, each carrying an account uid and timestamp.
 */
package com.yandex.passport.internal.push

sealed class PushPayload {
    abstract val uid: Long
    abstract val timestamp: Long
}
