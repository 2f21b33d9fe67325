/*
 * Passes the phone number from the command data to the event channel as a store-phone-number
 * event, then replies with an OK status. The reply comes only after sendEvent returns, because
 * both run in sequence inside the suspend call.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.StorePhoneNumberData
import result.Result

internal class StorePhoneNumberCommandPerformer(
    private val eventSender: SlothChannels
) : CommandPerformer<StorePhoneNumberData> {

    override suspend fun perform(commandData: StorePhoneNumberData): Result<CommandResult, CommandError> {

        // The number is not checked here and is forwarded exactly as received.
        eventSender.sendEvent(
            SlothEvent.StorePhoneNumber(
                commandData.phoneNumber
            )
        )

        // Success is returned once the send completes; if sendEvent throws, the exception
        // propagates and no result is returned.
        return Result.Success(StatusOkResult)
    }
}
