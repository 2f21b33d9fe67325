/*
 * Builds the Uri that opens the WebAM web sign-in page, either for a Domik sign-in track or for an
 * account upgrade. getUrl takes a base builder and then appends query parameters, which are
 * gathered as name/value pairs. For Domik, the base is the environment's WebAM url, with its
 * authority rewritten for RC or testing. For AccountUpgrade, the given url is the base. A url
 * whose scheme does not start with "http" is returned bare, with no lang, analytics or other
 * parameters. The mode parameters choose which WebAM screen opens, picked from the login
 * properties in a fixed order of priority.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Context
import android.net.Uri
import android.os.Build
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.lang.AppLocale
import com.yandex.passport.internal.ui.lang.LocaleProvider
import com.yandex.passport.internal.ui.util.ThemeUtils
import com.yandex.passport.internal.util.toInt
import app.log.LogLevel
import app.log.Logger2

/**
 * Only the presence of twoFactorOtpProvider is used: when it is non-null, enable_2fa is sent as
 * true.
 */
internal class WebAmUrlProvider(
    private val activity: BaseActivity,
    private val flagRepository: FlagResolverChain,
    private val analyticsHelper: AnalyticsHelper,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val webAmUtils: WebAmAvailabilityChecker,
    private val uiLanguageProvider: LocaleProvider,
    private val twoFactorOtpProvider: LimitedTokenResolver?,
    private val applicationDetailsProvider: AppInfoProvider
) {

    /**
     * Both kinds carry a track, and its properties feed the shared base parameters.
     */
    sealed interface UrlData {
        val authTrack: BaseTrack

        /**
         * isAccountChangingAllowed matters only in relogin mode, where it decides the login source
         * and the editable flag.
         */
        data class Domik(
            override val authTrack: BaseTrack,
            val context: Context,
            val isAccountChangingAllowed: Boolean
        ) : UrlData

        /**
         * The url is used as the base as it stands; only the base parameters are added, with no
         * mode.
         */
        data class AccountUpgrade(
            override val authTrack: BaseTrack,
            val url: CommonUrl
        ) : UrlData
    }

    suspend fun getUrl(urlData: UrlData): Uri {
        val builder = getBaseUriBuilder(urlData)
        // Checks the scheme of the built base, so "https" passes because it starts with "http",
        // while any other scheme returns the url untouched.
        if (!builder.build().scheme.orEmpty().startsWith("http")) {
            return builder.build()
        }
        // Each value is turned into its string, null becomes "" and blanks are dropped. So a null
        // login adds nothing, while booleans are sent as text, for example nosocial=false.
        getUriParams(urlData)
            .map { p -> p.first to (p.second?.toString() ?: "") }
            .filter { it.second.isNotBlank() }
            .forEach { builder.appendQueryParameter(it.first, it.second) }

        val uri = builder.build()
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "Built Uri $uri")
        }
        return uri
    }

    private suspend fun getBaseUriBuilder(urlData: UrlData): Uri.Builder {
        return when (urlData) {
            is UrlData.Domik -> {
                val environment = urlData.authTrack.environment
                val baseUrl = baseUrlDispatcher.getWebAmUrl(environment)
                baseUriBuilder(CommonUrl(baseUrl)).applyEnvironmentSuffix(environment)
            }

            is UrlData.AccountUpgrade -> baseUriBuilder(urlData.url)
        }
    }

    /**
     * Adds lang, locale and analytics pairs, but only to http urls; other schemes come back as
     * parsed.
     */
    private suspend fun baseUriBuilder(baseUrl: CommonUrl): Uri.Builder {
        if (!baseUrl.asString().startsWith("http")) {
            return baseUrl.parse().buildUpon()
        }
        // Fall back to the default locale when WebAM does not support the UI one
        val locale = uiLanguageProvider.locale.takeIf { webAmUtils.isAvailableForLocale(it) }
            ?: AppLocale.enUs
        // lang takes the language part of the chosen locale and locale takes its country part.
        return baseUrl.parse().buildUpon().apply {
            appendQueryParameter("lang", locale.language)
            appendQueryParameter("locale", locale.country)

            // Analytics pairs are keyed by the client package name and follow lang and locale in
            // the query.
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.clientPackageName,
                null
            ).forEach { (name, value) ->
                appendQueryParameter(name, value)
            }
        }
    }

    private fun Uri.Builder.applyEnvironmentSuffix(environment: Environment): Uri.Builder {
        // If the built uri has no authority, the builder is returned unchanged.
        val auth = build().authority ?: return this
        return when (environment) {
            Environment.RC -> replaceAuthoritySuffix(auth, "-rc")
            Environment.TESTING -> replaceAuthoritySuffix(auth, "-test")
            else -> this
        }
    }

    private fun Uri.Builder.replaceAuthoritySuffix(authority: String, suffix: String): Uri.Builder {
        // Only an authority that starts with "passport." is rewritten, so in testing
        // "passport.host" becomes "passport-test.host"; any other host keeps its name.
        return if (authority.startsWith("passport.")) {
            authority(authority.replace("passport.", "passport$suffix."))
        } else {
            this
        }
    }

    /**
     * The flag's variant stands unless it is Portal, the filter holds exactly one feature, that
     * feature is PHONISH and the neophonish flag is on. singleOrNull gives null for zero or
     * several features, which keeps Portal.
     */
    private fun getRegType(loginProperties: LoginProperties): WebAmVariant {
        val regType = flagRepository.resolve(FeatureFlags.webAmRegType)
        return if (regType == WebAmVariant.Portal &&
            loginProperties.filter.features.singleOrNull() == AccountType.PHONISH &&
            flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)
        ) {
            WebAmVariant.Neophonish
        } else regType
    }

    private fun isNoReturnFiltered(loginProperties: LoginProperties): Boolean {
        // As the sloth's start url: the web sign-in settings say whether the page hands the user back.
        return loginProperties.isNoReturnToHost
    }

    /**
     * All values are computed when the sequence is built, including the flag lookups and the
     * device id.
     */
    private suspend fun getBaseUriParams(loginProperties: LoginProperties): Sequence<Pair<String, Any?>> {
        return sequenceOf(
            "theme" to ThemeUtils.webAmThemeName(loginProperties.theme),
            "source" to loginProperties.source,
            "nosocial" to !loginProperties.isSocialEnabled,
            "auth_type" to loginProperties.filter.features.toList()
                .joinToString(",", transform = FilterNameMapper),
            "reg_type" to getRegType(loginProperties).toString(),
            "device_name" to Build.MODEL,
            "uuid" to analyticsHelper.getDeviceId(),
            "noreturn" to isNoReturnFiltered(loginProperties).toInt(),
            "enable_2fa" to (twoFactorOtpProvider != null),
            "additional_action_request" to loginProperties.additionalActionRequest
        )
    }

    private fun getModeParams(
        loginProperties: LoginProperties,
        authTrack: BaseTrack,
        isAccountChangingAllowed: Boolean
    ): Sequence<Pair<String, Any?>> {
        // The first matching case wins: phone binding beats turbo, then registration-only, phonish
        // and a set uid (relogin), with Auth as the default.
        val mode = when {
            loginProperties.bindPhoneProperties != null -> WebamScreen.PhoneConfirm

            loginProperties.turboAuthParams != null -> WebamScreen.Turbo

            loginProperties.isRegistrationOnly -> WebamScreen.Registration

            loginProperties.isPhonish -> WebamScreen.Phonish

            loginProperties.uid != null -> WebamScreen.Relogin

            else -> WebamScreen.Auth
        }
        val params = when (mode) {
            // Null fields from a missing binding are dropped later in getUrl, so they never reach
            // the query.
            WebamScreen.PhoneConfirm -> sequenceOf<Pair<String, Any?>>(
                "uid" to loginProperties.bindPhoneProperties?.uid?.value,
                "phone" to loginProperties.bindPhoneProperties?.phoneNumber,
                "editable" to loginProperties.bindPhoneProperties?.isPhoneEditable
            )

            WebamScreen.Turbo -> sequenceOf(
                "firstName" to loginProperties.turboAuthParams?.firstName,
                "lastName" to loginProperties.turboAuthParams?.lastName,
                "email" to loginProperties.turboAuthParams?.email,
                "phone" to loginProperties.turboAuthParams?.phone
            )

            WebamScreen.Registration, WebamScreen.Phonish -> emptySequence()

            // The login comes from a DomikTrack only when account changing is allowed and that
            // login is non-null; otherwise the properties' login is used.
            WebamScreen.Relogin -> sequenceOf<Pair<String, Any?>>(
                "uid" to loginProperties.uid?.value,
                "login" to ((authTrack as? DomikTrack)?.takeIf { isAccountChangingAllowed }?.login
                    ?: loginProperties.login),
                "editable" to isAccountChangingAllowed
            )
            WebamScreen.Auth -> sequenceOf("login" to loginProperties.login)

            // The selection above never yields these screens, so reaching them throws
            // IllegalStateException.
            WebamScreen.Upgrade,
            WebamScreen.Pedobear,
            WebamScreen.ChildrenChallenge -> throw IllegalStateException("$mode is not a login mode")
        }
        // mode is appended after the screen-specific pairs.
        return params + sequenceOf("mode" to mode.toString())
    }

    /**
     * Domik gets the base parameters followed by the mode parameters; AccountUpgrade gets the base
     * parameters only.
     */
    private suspend fun getUriParams(urlData: UrlData): Sequence<Pair<String, Any?>> {
        return when (urlData) {
            is UrlData.Domik -> getBaseUriParams(urlData.authTrack.properties) +
                    getModeParams(
                        urlData.authTrack.properties, urlData.authTrack,
                        urlData.isAccountChangingAllowed
                    )

            is UrlData.AccountUpgrade -> getBaseUriParams(urlData.authTrack.properties)
        }
    }

    /**
     * Maps each AccountType to its auth_type token, so PORTAL and PHONISH join as "yandex,phone".
     * The when covers every case listed, so it needs no else.
     */
    private object FilterNameMapper : (AccountType) -> CharSequence {
        override fun invoke(type: AccountType) = when (type) {
            AccountType.PORTAL -> "yandex"
            AccountType.LITE -> "lite"
            AccountType.SOCIAL -> "social"
            AccountType.PDD -> "pdd"
            AccountType.PHONISH -> "phone"
            AccountType.MAILISH -> "mail"
            AccountType.MUSIC_PHONISH -> "music_phonish"
            AccountType.CHILDISH -> "children"
        }
    }
}
