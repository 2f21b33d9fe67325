/*
 * Stands in for commands that sloth does not handle.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import result.Result

internal class NotImplementedCommandPerformer : CommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        TODO("not implemented in sloth")
    }

}
