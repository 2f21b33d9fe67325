/*
 * Resolves a bridge method to one of ten injected handlers. Any other method gives null, so the
 * caller must handle an unsupported method.
 */
package unnamed

class LoginMethodResolver(
    val getCustomEulaStrings: GetCustomEulaStringsHandler,
    val getOtp: GetOtpHandler,
    val getPhoneRegionCode: GetPhoneRegionCodeHandler,
    val getSms: GetSmsHandler,
    val getSmsDebug: GetSmsDebugHandler,
    val getXTokenClientId: GetXTokenClientIdHandler,
    val requestLoginCredentials: RequestLoginCredentialsHandler,
    val requestMagicLinkParams: RequestMagicLinkParamsHandler,
    val requestSavedExperiments: RequestSavedExperimentsHandler,
    val saveLoginCredentials: SaveLoginCredentialsHandler
) : MethodHandlerResolver {

    /**
     * D is erased at runtime, so the as? cast only checks that the value is a MethodHandler. The
     * caller must request the D that the handler really uses, or a cast error appears later, where
     * the data is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <D> execute(method: BridgeMethod): MethodHandler<D>? =
        when (method) {
            BridgeMethod.GetCustomEulaStrings -> getCustomEulaStrings
            BridgeMethod.GetOtp -> getOtp
            BridgeMethod.GetPhoneRegionCode -> getPhoneRegionCode
            BridgeMethod.GetSms -> getSms
            // The debug-only verification-hash method goes to the separate getSmsDebug handler,
            // not getSms.
            BridgeMethod.DebugOnlyGetVerificationHashForSms -> getSmsDebug
            BridgeMethod.GetXTokenClientId -> getXTokenClientId
            BridgeMethod.RequestLoginCredentials -> requestLoginCredentials
            BridgeMethod.RequestMagicLinkParams -> requestMagicLinkParams
            BridgeMethod.RequestSavedExperiments -> requestSavedExperiments
            BridgeMethod.SaveLoginCredentials -> saveLoginCredentials
            else -> null
        } as? MethodHandler<D>
}
