/*
 * Reports, as the JSON field x_token_client_id, the client id that MasterCredentialsProvider gives
 * for the environment chosen from the command's login. When no PassportProperties are supplied, it
 * succeeds with an empty result instead of failing.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.auth.LegacyAccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.EmptyResult
import com.yandex.passport.internal.sloth.command.data.GetXTokenClientIdData
import com.yandex.passport.internal.sloth.command.jsonResult
import json.set
import result.Result
import unnamed.MasterCredentialsProvider

internal class XTokenCommandPerformer(
    private val properties: PassportProperties?,
) : CommandPerformer<GetXTokenClientIdData> {

    override suspend fun perform(commandData: GetXTokenClientIdData): Result<CommandResult, CommandError> {
        // Without properties there is no client id to report.
        if (properties == null) {
            return Result.success(EmptyResult)
        }
        // The environment depends on the login alone: the legacy account type is built from null,
        // and the second argument is null.
        val environment = Environment.from(
            LegacyAccountType.from(null),
            null,
            commandData.login,
        )
        // A new provider is built from the properties on each call, and only its clientId is used.
        val xTokenClientId = MasterCredentialsProvider(properties).get(environment).clientId
        return Result.success(
            jsonResult {
                set("x_token_client_id", xTokenClientId)
            }
        )
    }
}
