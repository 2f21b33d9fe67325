/*
 * Answers a save-credentials command with a fixed OK status and does nothing else.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.SaveLoginCredentialsData
import result.Result

internal class FixedResultCommandPerformer : CommandPerformer<SaveLoginCredentialsData> {
    /**
     * commandData is never read. Every call returns the same status, whatever credentials it
     * carries.
     */
    override suspend fun perform(commandData: SaveLoginCredentialsData): Result<CommandResult, CommandError> {
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> Result.Success(value)
            is CommandError -> Result.Failure(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
