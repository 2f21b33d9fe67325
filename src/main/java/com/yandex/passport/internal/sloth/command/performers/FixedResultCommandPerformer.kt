package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.SaveLoginCredentialsData
import u2.a_2

class FixedResultCommandPerformer : CommandPerformer<SaveLoginCredentialsData> {
    /**
     * The credentials in commandData are ignored; every call yields the same StatusOkResult
     * through the when below.
     */
    override suspend fun performCommand(commandData: SaveLoginCredentialsData): a_2<CommandResult, CommandError> {
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> a_2.b_2(value)
            is CommandError -> a_2.c_2(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
