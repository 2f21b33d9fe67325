/*
 * A command's outcome, serialized to a reply string or null.
 */
package com.yandex.passport.internal.sloth.command

internal sealed interface CommandResult {
    fun serialize(): String?
}
