/*
 * Ties a CommandError to the method name and the optional request id it failed for; the exception
 * message is the error code.
 */
package com.yandex.passport.internal.sloth.command

internal class CommandException(
    val methodName: String,
    val requestId: String?,
    val error: CommandError
) : Exception(error.code)
