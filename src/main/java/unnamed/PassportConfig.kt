/*
 * Builds the SDK configuration objects lazily, each on first read and then reused. One production
 * environment object is shared by the account-list and UI configs, while the SDK config pairs the
 * production environment with fixed credentials.
 */
package unnamed

internal object PassportConfig {
    private val environmentConfig by lazy {
        PassportApiFactory.createEventBuilder()
            .setEnvironment(PassportApiFactory.PASSPORT_ENVIRONMENT_PRODUCTION)
            .withDefaults()
            .build()
    }

    val passportSdkConfig by lazy {
        val credential = PassportApiFactory.createPassportCredentials(
            "2Ru+HYLEsMmHUcG9hyTWq5boTmI4Sdx5/lz1Ly5HgLeGOkpmGfTUvsD2+uHCpOgG",
            "jk+/TdeWsJrQWZa/hyTYq6InRzBkOjXfo74e/aQLGvZJmIpoVWD3GrlHH4nZDDNV"
        )

        val builder = PassportApiFactory.createAttributionBuilder()
        builder.setEnvironmentWithCredentials(PassportApiFactory.PASSPORT_ENVIRONMENT_PRODUCTION, credential).build()
    }

    /**
     * Limits account selection to exactly one account and uses the light theme, unlike uiConfig,
     * which follows the system theme.
     */
    val accountListConfig by lazy {
        PassportApiFactory.createReporterConfigBuilder()
            .setAccountListMode(AccountListMode.EXACTLY_ONE_ACCOUNT)
            .setEnvironment(environmentConfig)
            .setTheme(Theme.LIGHT)
            .build()
    }

    val uiConfig by lazy {
        PassportApiFactory.createSessionBuilder()
            .setEnvironment(environmentConfig)
            .setTheme(Theme.FOLLOW_SYSTEM)
            .setAccountSettings(
                AccountSettings.Builder.create()
                    .applyBaseOptions()
                    .applyExtraOptions()
                    .build()
            )
            .build()
    }
}
