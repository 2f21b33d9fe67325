/*
 * Ends the sloth flow by sending Finished as its result, then answers the command with a fixed OK
 * status.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.Finished
import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import result.Result

internal class CloseCommandPerformer(private val eventSender: SlothChannels) : CommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        // Finished is sent first, so the flow is already marked done before the caller gets its
        // status. If sendResult throws, perform exits with that exception and returns nothing.
        eventSender.sendResult(Finished)
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> Result.Success(value)
            is CommandError -> Result.Failure(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
