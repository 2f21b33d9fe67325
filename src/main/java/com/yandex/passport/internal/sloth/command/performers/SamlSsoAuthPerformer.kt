package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.SamlSsoAuthData
import result.Result

/**
 * The page asks for a SAML SSO sign-in: its url goes to the session's host as a SamlSsoAuth request;
 * a command without the url fails with MissingArg.
 */
internal class SamlSsoAuthPerformer(
    private val eventSender: SlothChannels,
) : CommandPerformer<SamlSsoAuthData> {

    override suspend fun perform(commandData: SamlSsoAuthData): Result<CommandResult, CommandError> {
        val authUrl = commandData.authUrl ?: return Result.Failure(CommandError.MissingArg("samlSsoUrl"))
        eventSender.sendRequest(SlothRequest.SamlSsoAuth(authUrl))
        return Result.Success(StatusOkResult)
    }
}
