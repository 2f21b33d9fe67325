/*
 * Turns a JSON payload from the page into a typed JsCommand in two stages. First it decodes the
 * envelope (version, message, requestId and the raw data text). Then it matches message against
 * CommandMethod.methodName and decodes data into that method's own type. Failures come back as
 * Result.Failure holding a CommandException rather than being thrown, and they carry the method
 * name and request id when those are known. JsonStringSerializer keeps data as raw JSON text, so
 * decoding the envelope does not need to know the shape of any command's data.
 */
package com.yandex.passport.internal.sloth.command

import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.sloth.command.data.GetCustomEulaStringsData
import com.yandex.passport.internal.sloth.command.data.GetOptData
import com.yandex.passport.internal.sloth.command.data.GetXTokenClientIdData
import com.yandex.passport.internal.sloth.command.data.ReadyData
import com.yandex.passport.internal.sloth.command.data.SamlSsoAuthData
import com.yandex.passport.internal.sloth.command.data.SaveLoginCredentialsData
import com.yandex.passport.internal.sloth.command.data.SendMetricsData
import com.yandex.passport.internal.sloth.command.data.SetPopupSizeData
import com.yandex.passport.internal.sloth.command.data.SocialAuthData
import com.yandex.passport.internal.sloth.command.data.StorePhoneNumberData
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import app.log.LogLevel
import app.log.Logger2
import result.Result
import util.fail

internal class JsCommandParser {

    /**
     * kotlinx.serialization's SerializationException is a subclass of IllegalArgumentException. A
     * malformed envelope and malformed per-command data inside createCommand therefore both end up
     * in the catch. Both become BadTypes with the placeholder identifiers, even when the envelope
     * had already parsed and its requestId was known.
     */
    fun parseCommand(payload: String): Result<JsCommand<*>, CommandException> {
        return try {
            val jsonCommand = JsonHolder.json.decodeFromString<JsRequest>(payload)
            Result.Success(
                createCommand(
                    method = CommandMethod.values().firstOrNull {
                        // When no method matches, the `return` in the elvis leaves parseCommand at
                        // once with InvalidMessage and keeps the received identifiers. For
                        // example, message "foo" with requestId "42" yields
                        // Failure(CommandException("foo", "42", InvalidMessage)).
                        it.methodName == jsonCommand.message
                    } ?: return Result.Failure(
                        CommandException(
                            methodName = jsonCommand.message,
                            requestId = jsonCommand.requestId,
                            error = CommandError.InvalidMessage
                        )
                    ),
                    request = jsonCommand
                )
            )
        } catch (t: IllegalArgumentException) {
            // The exception is logged only when Logger2 reports logging enabled. The returned
            // failure is the same either way.
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "Command parse error", t)
            }
            // we don't know any correct identifiers
            Result.Failure(
                CommandException(
                    methodName = "N/A",
                    requestId = "",
                    error = CommandError.BadTypes
                )
            )
        }
    }

    /**
     * Methods whose branch yields Unit ignore data entirely, even when the payload carries some.
     * Every other method decodes data into its own class, so for those methods data must be
     * present and valid JSON of that shape. The resulting JsCommand's data type must match the
     * performer that CommandDispatcher maps to the same method.
     */
    fun createCommand(method: CommandMethod, request: JsRequest): JsCommand<*> {
        return when (method) {
            CommandMethod.Ready -> request.parseData<ReadyData>()
            CommandMethod.GetSms -> Unit
            CommandMethod.DebugOnlyGetVerificationHashForSms -> Unit
            CommandMethod.RequestLoginCredentials -> Unit
            CommandMethod.SaveLoginCredentials -> request.parseData<SaveLoginCredentialsData>()
            CommandMethod.RequestMagicLinkParams -> Unit
            CommandMethod.GetPhoneRegionCode -> Unit
            CommandMethod.RequestSavedExperiments -> Unit
            CommandMethod.ShowDebugInfo -> Unit
            CommandMethod.RequestPhoneNumberHint -> Unit
            CommandMethod.Close -> Unit
            CommandMethod.ChooseAccount -> Unit
            CommandMethod.SocialAuth -> request.parseData<SocialAuthData>()
            CommandMethod.SamlSsoAuth -> request.parseData<SamlSsoAuthData>()
            CommandMethod.PrimaryActionTriggered -> Unit
            CommandMethod.BeginChangePasswordFlow -> Unit
            CommandMethod.SendMetrics -> request.parseData<SendMetricsData>()
            CommandMethod.StorePhoneNumber -> request.parseData<StorePhoneNumberData>()
            CommandMethod.GetCustomEulaStrings -> request.parseData<GetCustomEulaStringsData>()
            CommandMethod.SetPopupSize -> request.parseData<SetPopupSizeData>()
            CommandMethod.GetXTokenClientId -> request.parseData<GetXTokenClientIdData>()
            CommandMethod.GetOtp -> request.parseData<GetOptData>()
            CommandMethod.Stub -> Unit
        }.let { result ->
            JsCommand(method, request.requestId, result)
        }
    }

    /**
     * Decodes the raw data text kept by JsonStringSerializer into T, using the same
     * JsonHolder.json configuration as the envelope. A null data field goes to fail with a message
     * instead of being decoded.
     */
    private inline fun <reified T> JsRequest.parseData(): T {
        return JsonHolder.json.decodeFromString(data ?: fail("data must be not null"))
    }

    /**
     * The outer message envelope. data stays a String here, and parseData decodes it later, once
     * the method and its type are known.
     */
    @Serializable
    data class JsRequest(
        val version: Int,
        val message: String,
        val requestId: String,
        @Serializable(with = JsonStringSerializer::class)
        val data: String?,
    )

    // Keeps the raw JSON of the field as a string so it can be decoded later per command.
    object JsonStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
        /**
         * Re-encodes the data element as its JSON text. For example, `{"data":{"a":1}}` yields the
         * string `{"a":1}`, and a JSON string value `"x"` yields `"x"` with its quotes. parseData
         * can then decode that text as if it were the original JSON.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            return JsonPrimitive(element.toString())
        }
    }
}
