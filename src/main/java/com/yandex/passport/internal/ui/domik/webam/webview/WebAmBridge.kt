/*
 * Defines the base for one call from the web page. A subclass receives JSON arguments and a result
 * handler, does its work in execute, and reports back through the handler as a JSON object, a
 * string, key pairs or an error. Each instance is its own lifecycle owner: it is started on
 * construction and destroyed by destroy, so work tied to it can stop when the call is torn down.
 * Calls are named by BridgeMethod singletons, which findByName resolves from a name string, and
 * failures are named by BridgeError codes.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.json.JSONException
import org.json.JSONObject

internal abstract class WebAmBridge(
    val args: JSONObject,
    val resultHandler: ResultHandler
) : LifecycleOwner {
    /**
     * Each bridge owns its registry. This class sets it to STARTED in init and to DESTROYED in
     * destroy.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        // Jumping from INITIALIZED to STARTED makes the registry send both ON_CREATE and ON_START,
        // so observers start work as soon as the bridge exists.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * Returns the registry type rather than plain Lifecycle, so holders of the bridge can also
     * change its state.
     */
    override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry

    /**
     * A JSONException thrown here reaches the caller of execute, for example when a field read
     * from args is missing or has the wrong type.
     */
    @Throws(JSONException::class)
    abstract fun execute()

    abstract val method: BridgeMethod
    /**
     * Overrides must call super, or the lifecycle never reaches DESTROYED and its observers never
     * get ON_DESTROY.
     */
    @CallSuper
    open fun destroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Prints the wire name, so a bridge for ReadyMethod shows as ready.
     */
    override fun toString(): String {
        return method.code
    }

    interface ResultHandler {
        fun onResult(json: JSONObject)
        fun onString(value: String?)
        fun onError(error: BridgeError)
        /**
         * The signature forces at least one pair, and its values cannot be null, unlike onSuccess.
         */
        fun onPairs(pair: Pair<String, Any>, vararg pairs: Pair<String, Any>)
    }

    abstract class BridgeMethod(
        private val name: String
    ) {
        /**
         * Read-only view of the private constructor name.
         */
        val code: String
            get() = name

        companion object {
            /**
             * Does a linear search over a fixed list and returns null when no name matches.
             */
            fun findByName(name: String): BridgeMethod? {
                return listOf(
                    ReadyMethod,
                    GetSmsMethod,
                    RequestLoginCredentialsMethod,
                    SaveLoginCredentialsMethod,
                    DebugGetAppVerificationHashForSmsMethod,
                    SocialAuthMethod,
                    SamlSsoAuthMethod,
                    RequestMagicLinkParamsMethod,
                    GetPhoneRegionCodeMethod,
                    RequestSavedExperimentsMethod,
                    SendMetricsMethod,
                    ShowDebugInfoMethod,
                    RequestPhoneNumberHintMethod,
                    StorePhoneNumberMethod,
                    GetCustomEulaStringsMethod,
                    SetPopupSizeMethod,
                    CloseMethod,
                    ChooseAccountMethod,
                    BeginChangePasswordFlowMethod,
                    PrimaryActionTriggeredMethod,
                    GetXTokenClientIdMethod,
                    GetOtpMethod
                ).find { it.code == name }
            }
        }

        /**
         * Not in the findByName list, so an empty name resolves to null rather than to this
         * object.
         */
        object EmptyBridgeMethod : BridgeMethod("")
        object ReadyMethod : BridgeMethod("ready")
        object GetSmsMethod : BridgeMethod("getSms")
        object DebugGetAppVerificationHashForSmsMethod : BridgeMethod("debugOnly_getAppVerificationHashForSms")
        object RequestLoginCredentialsMethod : BridgeMethod("requestLoginCredentials")
        object SaveLoginCredentialsMethod : BridgeMethod("saveLoginCredentials")
        object SocialAuthMethod : BridgeMethod("socialAuth")
        object SamlSsoAuthMethod : BridgeMethod("samlSsoAuth")
        object RequestMagicLinkParamsMethod : BridgeMethod("requestMagicLinkParams")
        object GetPhoneRegionCodeMethod : BridgeMethod("getPhoneRegionCode")
        object RequestSavedExperimentsMethod : BridgeMethod("requestSavedExperiments")
        object SendMetricsMethod : BridgeMethod("sendMetrics")
        object ShowDebugInfoMethod : BridgeMethod("showDebugInfo")
        object RequestPhoneNumberHintMethod : BridgeMethod("requestPhoneNumberHint")
        object StorePhoneNumberMethod : BridgeMethod("storePhoneNumber")
        object GetCustomEulaStringsMethod : BridgeMethod("getCustomEulaStrings")
        object SetPopupSizeMethod : BridgeMethod("setPopupSize")
        object CloseMethod : BridgeMethod("close")
        object ChooseAccountMethod : BridgeMethod("chooseAccount")
        object BeginChangePasswordFlowMethod : BridgeMethod("beginChangePasswordFlow")
        object PrimaryActionTriggeredMethod : BridgeMethod("primaryActionTriggered")
        object GetXTokenClientIdMethod : BridgeMethod("getXTokenClientId")
        object GetOtpMethod : BridgeMethod("getOtp")
    }

    internal abstract class BridgeError(
        val code: String
    ) {
        object NoSecretsError : BridgeError("no_secrets")
        object NoCodeInSmsError : BridgeError("no_code_in_sms")
        object PhoneHintNotAvailableError : BridgeError("phone_hint_not_available")
        object SaveError : BridgeError("save_error")
        object BadTypesError : BridgeError("bad_types")
        object InvalidMessageError : BridgeError("invalid_message")
        object UnknownError : BridgeError("unknown")
        object UnsupportedProviderError : BridgeError("unsupported_provider")
        /**
         * The code is built from the argument name, so MissingArgumentError("phone") gives
         * phone_missing.
         */
        class MissingArgumentError(argName: String) : BridgeError("${argName}_missing")
        /**
         * The message is both kept as a field and appended to the code, so "timeout" gives
         * otp_obtaining_error_timeout.
         */
        class OtpObtainingError(val message: String) : BridgeError("otp_obtaining_error_$message")
    }
}
