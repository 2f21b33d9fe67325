/*
 * Answers a credentials command with a string map that holds the client id and secret configured
 * for the params' environment, plus the analytics device id. The command fails only when no
 * credentials exist for that environment.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.MapResult
import result.Result

internal class ClientCredentialsCommandPerformer(
    private val params: SlothParams,
    private val properties: PassportProperties,
    private val analyticsHelper: AnalyticsHelper
) : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        val credentials = properties.getCredentials(params.environment)
            ?: return Result.Failure(CommandError.NoSecrets)
        // The device id is optional: when the helper yields null, the map still carries the
        // deviceId key with a null value instead of leaving it out.
        val deviceId = analyticsHelper.getDeviceId()?.let { DeviceId(it) }
        return Result.Success(
            MapResult(
                mapOf(
                    "clientId" to credentials.clientId,
                    "clientSecret" to credentials.clientSecret,
                    "deviceId" to deviceId?.value
                )
            )
        )
    }
}
