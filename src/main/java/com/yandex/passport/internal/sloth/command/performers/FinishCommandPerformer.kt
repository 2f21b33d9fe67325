/*
 * Acknowledges a finish command by always succeeding with an empty JSON result; it takes no input,
 * holds no state and does no other work.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.emptyJsonResult
import result.Result

internal class FinishCommandPerformer : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        return Result.success(emptyJsonResult())
    }
}
