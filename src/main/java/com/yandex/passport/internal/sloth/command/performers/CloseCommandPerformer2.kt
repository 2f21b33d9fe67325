/*
 * Answers a close command right away with an empty result and changes no state.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.EmptyResult
import result.Result

internal class CloseCommandPerformer2 : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        // The result never carries an error, because the command takes no data and nothing here
        // can fail.
        return Result.Success(EmptyResult)
    }
}
