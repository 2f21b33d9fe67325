/*
 * Handles a debug-info command by sending a Reset event on the sloth channels, then returns an OK
 * status.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import result.Result

internal class ShowDebugInfoCommandPerformer(
    private val eventSender: SlothChannels,
) : CommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        // Sending SlothEvent.Reset is the only side effect, and nothing is shown from here. The
        // event goes out before the status is built.
        eventSender.sendEvent(SlothEvent.Reset)
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> Result.Success(value)
            is CommandError -> Result.Failure(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
