/*
 * Turns a JSON command payload into a typed JsCommand, or into a Failure holding an RpcException.
 * parse decodes the JsRequest envelope, matches its message against each CommandMethod's
 * methodName, and then lets createCommand decode the method-specific data. JsStringSerializer
 * keeps data as raw JSON text, so each method can decode it into its own type in a second pass.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import unnamed.CommandMethod.*
import unnamed.ResultOrStatus.Failure
import unnamed.ResultOrStatus.Success

class JsCommandParser {

    /**
     * isLenient relaxes decoding, for example by accepting unquoted strings. encodeDefaults only
     * affects encoding.
     */
    private val json = Json {
        encodeDefaults = true
        isLenient = true
    }

    fun parse(payload: String): ResultOrStatus<JsCommand<*>, RpcException> =
        try {
            val jsdRequest = json.decodeFromString<JsRequest>(payload)
            // Constants are scanned in declaration order, so if two share a methodName the earlier
            // one wins. An unknown name fails with UnknownMethod and keeps the request's message
            // and requestId.
            val method = CommandMethod.values().firstOrNull { it.methodName == jsdRequest.message }
                ?: return Failure(RpcException(jsdRequest.message, jsdRequest.requestId, RpcError.UnknownMethod))
            val jsCommand = createCommand(method, jsdRequest)
            Success(jsCommand)
        } catch (e: IllegalArgumentException) {
            if (PLog.isEnabled) {
                PLog.log(LogLevel.ERROR, null, "Command parse error", e)
            }
            Failure(RpcException("N/A", "", RpcError.ParseError))
        }

    private fun createCommand(method: CommandMethod, jsRequest: JsRequest): JsCommand<*> {
        // Because the when covers every enum constant, adding a CommandMethod constant stops
        // compilation until it gets a branch. Methods mapped to Unit ignore any data they were
        // sent.
        val data = when (method) {
            Stub -> Unit
            GetSms -> Unit
            DebugOnlyGetVerificationHashForSms -> Unit
            RequestLoginCredentials -> Unit
            RequestMagicLinkParams -> Unit
            GetPhoneRegionCode -> Unit
            RequestSavedExperiments -> Unit
            ShowDebugInfo -> Unit
            RequestPhoneNumberHint -> Unit
            Close -> Unit
            ChooseAccount -> Unit
            BeginChangePasswordFlow -> Unit
            PrimaryActionTriggered -> Unit
            DeletedAccountAuth -> Unit
            // From here on, each branch decodes the raw data text a second time into its own type.
            // A null data goes to fail instead.
            Ready -> json.decodeFromString<ReadyData>(jsRequest.data ?: fail("data must be not null"))
            SaveLoginCredentials -> json.decodeFromString<SaveLoginCredentialsData>(jsRequest.data ?: fail("data must be not null"))
            SocialAuth -> json.decodeFromString<SocialAuthData>(jsRequest.data ?: fail("data must be not null"))
            SamlSsoAuth -> json.decodeFromString<SamlSsoAuthData>(jsRequest.data ?: fail("data must be not null"))
            SendMetrics -> json.decodeFromString<SendMetricsData>(jsRequest.data ?: fail("data must be not null"))
            StorePhoneNumber -> json.decodeFromString<StorePhoneNumberData>(jsRequest.data ?: fail("data must be not null"))
            GetCustomEulaStrings -> json.decodeFromString<CustomEulaStringsData>(jsRequest.data ?: fail("data must be not null"))
            SetPopupSize -> json.decodeFromString<SetPopupSizeData>(jsRequest.data ?: fail("data must be not null"))
            GetXTokenClientId -> json.decodeFromString<XTokenClientIdData>(jsRequest.data ?: fail("data must be not null"))
            GetOtp -> json.decodeFromString<OtpData>(jsRequest.data ?: fail("data must be not null"))
            FinishWithUrl -> json.decodeFromString<FinishWithUrlData>(jsRequest.data ?: fail("data must be not null"))
            FinishWithItem -> json.decodeFromString<FinishWithItemData>(jsRequest.data ?: fail("data must be not null"))
        }
        return JsCommand(method, jsRequest.requestId, data)
    }

    @Serializable
    private data class JsRequest(
        val version: Int,
        val message: String,
        val requestId: String,
        val data: @Serializable(JsStringSerializer::class) String?,
    )

    /**
     * Keeps the `data` field as raw JSON text, whatever JSON type it arrives as.
     */
    private object JsStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
        /**
         * toString re-serializes the element. For example, the object {"a":1} becomes the text
         * {"a":1}, and the string "x" keeps its quotes as "x".
         */
        override fun transformDeserialize(element: JsonElement): JsonElement = JsonPrimitive(element.toString())
    }

}
