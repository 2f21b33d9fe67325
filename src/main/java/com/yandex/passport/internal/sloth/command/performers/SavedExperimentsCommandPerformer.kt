/*
 * Returns the saved flag overrides as one JSON object. Each override pair adds one entry, with its
 * first element as the key and its second as the value.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.jsonResult
import result.Result

internal class SavedExperimentsCommandPerformer(
    private val savedExperimentsProvider: FlagOverridesProvider
) : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        return Result.success(
            jsonResult {
                // An empty list of overrides still succeeds, yielding an empty JSON object.
                for (override in savedExperimentsProvider.getFlagOverrides()) {
                    put(override.first, override.second)
                }
            }
        )
    }
}
