package config

import com.yandex.passport.api.Theme
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportProperties

/**
 * The app's settings of the sign-in library, on the production environment: the client credentials
 * it starts the library with, what its login screen and its automatic sign-in ask for. The values
 * are those of unnamed/PassportConfig.kt, which states them on a renamed form of the sign-in API.
 */
object PassportConfig {
    private val filter by lazy {
        AccountFilter.ClientSettingsBuilder()
            .setPrimaryEnvironment(Environment.PRODUCTION)
            .build()
    }

    /** Production with the app's client credentials (kept as given: this build holds no key to decrypt them). */
    val passportProperties by lazy {
        PassportProperties(
            mapOf(
                Environment.PRODUCTION to Credentials.createEncrypted(
                    "2Ru+HYLEsMmHUcG9hyTWq5boTmI4Sdx5/lz1Ly5HgLeGOkpmGfTUvsD2+uHCpOgG",
                    "jk+/TdeWsJrQWZa/hyTYq6InRzBkOjXfo74e/aQLGvZJmIpoVWD3GrlHH4nZDDNV"
                )
            )
        )
    }

    /** Sign-in on production, following the system theme. */
    val loginProperties: LoginProperties by lazy {
        LoginProperties.Builder()
            .setFilter(filter)
            .setTheme(Theme.FOLLOW_SYSTEM)
            .build()
    }

    /** Automatic sign-in with the accounts of production. */
    val autoLoginProperties: AutoLoginProperties by lazy {
        AutoLoginProperties(filter)
    }
}
