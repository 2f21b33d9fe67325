package unnamed

class ConsentPolicy(
    private val properties: PassportProperties,
    private val flagRepository: FlagRepository,
) {

    fun isConsentGranted(): Boolean {
        // An explicitly configured property takes precedence over the flag
        if (properties.ssoEnabled() != null) {
            // SSO enabled means consent is not granted; disabled means granted.
            return !properties.ssoEnabled()!!
        }
        // With no property set, the turnSsoOff flag decides.
        return if (flagRepository(FeatureFlags.instance.turnSsoOff)) true else false
    }
}
