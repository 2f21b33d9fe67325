package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothEventReporter
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.SocialAuthData
import result.Result

internal class SocialAuthCommandPerformer(
    private val reporter: SlothEventReporter,
    private val eventSender: SlothChannels,
) : CommandPerformer<SocialAuthData> {

    override suspend fun perform(commandData: SocialAuthData): Result<CommandResult, CommandError> {
        // A missing social configuration ends the command with UnsupportedProvider before
        // anything is reported or sent.
        val configuration = commandData.socialConfiguration
            ?.let { SocialConfiguration.forId(it) } ?: return when (val value: Any = CommandError.UnsupportedProvider) {
                // Wraps the value as success or failure depending on its type.
                is CommandResult -> Result.Success(value)
                is CommandError -> Result.Failure(value)
                else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
            }
        // The configuration is reported first and then sent as a SocialAuth request.
        // StatusOkResult is returned once both calls have returned.
        reporter.reportSocialConfiguration(configuration)
        eventSender.sendRequest(SlothRequest.SocialAuth(configuration))
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = StatusOkResult) {
            is CommandResult -> Result.Success(value)
            is CommandError -> Result.Failure(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
