package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import u2.a_2

class ShowDebugInfoCommandPerformer(
    private val eventSender: SlothChannels,
) : CommandPerformer<Unit> {
    override suspend fun performCommand(commandData: Unit): a_2<CommandResult, CommandError> {
        // This sends only a Reset event and returns StatusOkResult; nothing is gathered or
        // returned by this performer itself.
        eventSender.sendEvent(SlothEvent.Reset)
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> a_2.b_2(value)
            is CommandError -> a_2.c_2(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
