/*
 * A result with no payload: serialize returns null, not a string.
 */
package com.yandex.passport.internal.sloth.command

internal object EmptyResult : CommandResult {
    override fun serialize(): String? = null
}
