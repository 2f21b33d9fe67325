package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StringResult
import com.yandex.passport.internal.sloth.command.data.GetOptData
import result.Result

/**
 * The page's getOtp: the one-time password the host application's resolver makes of the command's
 * arguments (uid, pin, secret, time); a resolver that fails gives the otp obtaining error with its
 * message.
 */
internal class GetOtpPerformer(
    private val limitedTokenResolver: LimitedTokenResolver,
) : CommandPerformer<GetOptData> {

    override suspend fun perform(commandData: GetOptData): Result<CommandResult, CommandError> = try {
        Result.Success(StringResult(limitedTokenResolver.resolve(commandData)))
    } catch (e: Exception) {
        Result.Failure(CommandError.OtpObtainingError(e.message ?: e.javaClass.simpleName))
    }
}
