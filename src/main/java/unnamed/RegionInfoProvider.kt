/*
 * Answers a command with the phone region code, or an empty string when there is none, and the
 * configuration's mobile country code, built into a JSON payload and then returned as the left or
 * right side of an Action by its runtime type.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

internal class RegionInfoProvider(private val context: Context) :
    CommandHandler<Unit> {
    override suspend fun execute(params: CommandParams, commandData: Unit):
        Action<ResponseData, ResponseError> {
            // The mcc int becomes a string, so an undefined code (0) is sent as "0".
            val json: Any = jsonOf(
                "phoneRegionCode" to context.phoneRegionCode.orEmpty(),
                "mcc" to JSONObject.numberToString(context.resources.configuration.mcc)
            )
            // The built payload has to be one of the two result types.
            return when (json) {
                is ResponseData -> Action.Left(json)
                is ResponseError -> Action.Right(json)
                else -> throw IllegalStateException(
                    "$json is not ${ResponseError::class} of ${ResponseData::class}"
                )
            }
        }
}
