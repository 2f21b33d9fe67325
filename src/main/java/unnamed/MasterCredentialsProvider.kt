package unnamed

import com.yandex.passport.api.exception.CredentialsNotSpecifiedException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.properties.PassportProperties

/**
 * The client credentials (the application's master client) that the sign-in requests of an
 * environment send: the ones the properties give for that environment.
 */
class MasterCredentialsProvider(private val properties: PassportProperties) {

    /** Throws [CredentialsNotSpecifiedException] when the properties give none for the environment. */
    fun get(environment: Environment): Credentials =
        properties.clientCredentialsFor(environment) ?: throw CredentialsNotSpecifiedException(environment)
}
