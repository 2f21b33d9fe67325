/*
 * Starts account choosing by sending a Start request to the sloth channels, then reports a fixed
 * OK status to the caller.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import result.Result

internal class ChooseAccountCommandPerformer(
    private val eventSender: SlothChannels,
) : CommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        // The request is sent before any result is built. If sendRequest throws, perform exits
        // with that exception and returns no status. If the value were neither a result nor an
        // error, error() would throw IllegalStateException.
        eventSender.sendRequest(SlothRequest.Start)
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> Result.Success(value)
            is CommandError -> Result.Failure(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
