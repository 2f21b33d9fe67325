/*
 * Handles one command's decoded data, reporting success or a CommandError.
 */
package com.yandex.passport.internal.sloth.command

import result.Result

internal interface CommandPerformer<D> {

    suspend fun perform(commandData: D): Result<CommandResult, CommandError>
}
