/*
 * Reports two device values as a result map: the phone region code and the mobile country code.
 * Both are read from the Android context, so they follow the current configuration.
 */
package com.yandex.passport.internal.sloth.command.performers

import android.content.Context
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.mapResult
import com.yandex.passport.internal.util.PhoneCodeUtils
import org.json.JSONObject
import result.Result

internal class DeviceInfoCommandPerformer(
    private val context: Context
) : CommandPerformer<Unit> {

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        // This may be null, and it is then sent as an empty string so that the key is always
        // present.
        val regionCode = PhoneCodeUtils.getPhoneCodeForCurrentMcc(context)
        // Android gives the MCC as an int, which is 0 when undefined; it is converted to its JSON
        // number text, so 250 becomes "250".
        val mcc = JSONObject.numberToString(context.resources.configuration.mcc)

        return mapResult(
            "phoneRegionCode" to (regionCode ?: ""),
            "mcc" to mcc
        ).let {
            Result.Success(it)
        }
    }
}
