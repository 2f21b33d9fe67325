package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import u2.a_2

class ChooseAccountCommandPerformer(
    private val eventSender: SlothChannels,
) : CommandPerformer<Unit> {
    override suspend fun performCommand(commandData: Unit): a_2<CommandResult, CommandError> {
        // Start is sent before StatusOkResult is returned; if sendRequest throws, the caller gets
        // no result at all.
        eventSender.sendRequest(SlothRequest.Start)
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> a_2.b_2(value)
            is CommandError -> a_2.c_2(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
