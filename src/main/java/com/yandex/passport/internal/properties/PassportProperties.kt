package com.yandex.passport.internal.properties

import com.yandex.passport.api.SenderIdResolver

import com.yandex.passport.api.AuthChannel
import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import java.util.Locale
import okhttp3.OkHttpClient

/**
 * The settings the host application gives the sign-in library when it starts it: the client
 * credentials of each environment, the host application's identity and the url overrides.
 */
class PassportProperties(
    val credentialsMap: Map<Environment, Credentials>,
    val applicationPackageName: String? = null,
    val applicationVersion: String? = null,
    val deviceId: String? = null,
    val urlOverrides: Map<Pair<AuthChannel, Environment>, String> = emptyMap(),
    val backendHost: String? = null,
    val amUrl: String? = null,
) {
    /** The client credentials of [environment]; null where the host application gave none. */
    fun clientCredentialsFor(environment: Environment): Credentials? = credentialsMap[environment]

    fun getCredentials(environment: Environment): Credentials? = clientCredentialsFor(environment)

    /** The host application's own user agreement and privacy policy pages; null: the sign-in's own (resources). */
    var userAgreementUrl: String? = null
    var privacyPolicyUrl: String? = null

    /** Turns accounts sharing with the other applications on or off; null leaves it to the experiments. */
    var turnSsoOff: Boolean? = null

    /** The network client settings the host application starts the sign-in requests from. */
    var okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    /** The locale the host application wants the sign-in screens and requests in; null follows the device. */
    var preferredLocale: Locale? = null

    /** Makes the one-time passwords of two-factor accounts for the web pages; null where the host application has none. */
    var limitedTokenResolver: LimitedTokenResolver? = null

    /** The login properties of a sign-in the system's account settings start ("add account"); null: the library's own. */
    var defaultLoginProperties: LoginProperties? = null

    /** Whether the accounts are subscribed to the sign-in pushes at all. */
    var isPushEnabled: Boolean = true

    /** Gives the push token of a push sender id; null where the host application receives no pushes. */
    var senderIdResolver: SenderIdResolver? = null
}
