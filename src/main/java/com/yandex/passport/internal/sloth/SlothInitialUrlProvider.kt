/*
 * Builds the starting web address for an auth web flow and publishes it through SlothChannels.
 * getInitialUrl first calls getUri, which picks a base url for the AuthStep variant. For http(s)
 * addresses it also adds lang, locale and analytics parameters, then appends the variant's own
 * query parameters. transform then either wraps that uri unchanged or, for account upgrade,
 * children challenge and phone-confirming login, sends it through GetAuthorizationUrlUseCase with
 * a uid. A null from that second stage is reported as SlothEvent.Failure(false) instead of a url,
 * and the class keeps no state between calls besides its injected collaborators.
 */
package com.yandex.passport.internal.sloth

import android.net.Uri
import android.os.Build
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.Theme
import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import com.yandex.passport.internal.ui.domik.webam.WebamScreen
import com.yandex.passport.internal.ui.lang.AppLocale
import com.yandex.passport.internal.ui.lang.LocaleProvider
import com.yandex.passport.internal.ui.util.ThemeUtils
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.util.toInt
import app.log.LogLevel
import app.log.Logger2

/**
 * twoFactorOtpProvider is only checked for presence: when it is non-null, every variant sends
 * enable_2fa=true, and otherwise enable_2fa=false.
 */
internal class SlothInitialUrlProvider(
    private val uiLanguageProvider: LocaleProvider,
    private val flagRepository: FlagResolverChain,
    private val analyticsHelper: AnalyticsHelper,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val eventSender: SlothChannels,
    private val twoFactorOtpProvider: LimitedTokenResolver?,
    private val applicationDetailsProvider: AppInfoProvider,
) {
    /**
     * The result is delivered through eventSender, not returned, and each call that completes
     * without throwing sends exactly one of a url or a Failure event.
     */
    suspend fun getInitialUrl(variant: AuthStep) {
        val initialUri = getUri(variant)
        val url = transform(
            uri = initialUri,
            variant = variant,
        )

        if (url != null) {
            eventSender.sendUrl(url)
        } else {
            eventSender.sendEvent(SlothEvent.Failure(false))
        }
    }

    /**
     * Login without bindPhoneProperties and UrlWithTheme use the built uri as is. The other cases
     * need an authorization url tied to a uid, and become null if that cannot be produced.
     */
    private suspend fun transform(
        uri: Uri,
        variant: AuthStep,
    ): CommonUrl? {
        return when (variant) {
            is AuthStep.Login -> {
                val properties = variant.loginProperties
                if (properties.hasPhoneConfirmation()) {
                    requireAuthUrl(
                        uri = uri,
                        uid = properties.bindPhoneProperties?.uid
                    )
                } else {
                    CommonUrl.fromUri(uri)
                }
            }
            is AuthStep.AccountUpgrade -> {
                requireAuthUrl(
                    uri = uri,
                    uid = variant.uid
                )
            }
            is AuthStep.ChildrenChallenge -> {
                requireAuthUrl(
                    uri = uri,
                    uid = variant.uid
                )
            }
            is AuthStep.UrlWithTheme -> CommonUrl.fromUri(uri)
        }

    }

    /**
     * Yields null when uid is missing or when the use case fails, because getOrNull drops the
     * failure. The caller therefore cannot tell these two cases apart.
     */
    private suspend fun requireAuthUrl(
        uri: Uri,
        uid: PassportUid?,
    ): CommonUrl? {
        uid ?: return null
        val params = GetAuthorizationUrlUseCase.Params(
            uid = uid,
            locale = uiLanguageProvider.locale,
            originalUrl = CommonUrl.fromUri(uri),
            isExtendedLogging = null
        )
        return getAuthorizationUrlUseCase.load(params).getOrNull()
    }

    private fun LoginProperties.hasPhoneConfirmation(): Boolean {
        return bindPhoneProperties != null
    }

    /**
     * Builds the uri once to inspect its scheme. Building does not consume the builder, so the
     * same builder receives the query parameters afterwards.
     */
    suspend fun getUri(variant: AuthStep): Uri {
        val baseUriBuilder = getBaseUriBuilder(variant)
        val uri = baseUriBuilder.build()
        // A null scheme makes the safe call yield null, which is not true, so relative uris and
        // non-http schemes come back without the variant parameters. The startsWith check also
        // accepts https.
        if (uri.scheme?.startsWith("http") != true) {
            return uri
        }
        // Query parameters are only appended to http(s) urls; blank values are skipped.
        getUriParams(variant)
            .map(PairValueToString)
            .filterNot(BlankValueFilter)
            .forEach { baseUriBuilder.appendQueryParameter(it.first, it.second) }
        return baseUriBuilder.build().also { builtUri ->
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Built Uri $builtUri")
            }
        }
    }

    /**
     * Parameters are appended in the order of this sequence. For Login, the base login parameters
     * come first, then the mode-specific ones, ending with mode.
     */
    private suspend fun getUriParams(variant: AuthStep): Sequence<Pair<String, Any?>> {
        return when (variant) {
            is AuthStep.Login -> getBaseLoginUriParams(variant.loginProperties) + getLoginModeParams(variant)
            is AuthStep.AccountUpgrade -> getBaseUriParams(variant.theme, "account_upgrade")
            is AuthStep.ChildrenChallenge -> getBaseUriParams(variant.theme, "children_challenge")
            is AuthStep.UrlWithTheme -> getBaseUriParams(variant.theme, "pedobear")
        }
    }

    /**
     * Only Login derives its host from the environment in its filter; the other steps use the url
     * they carry.
     */
    private suspend fun getBaseUriBuilder(variant: AuthStep): Uri.Builder {
        return when (variant) {
            is AuthStep.Login -> {
                val env = variant.loginProperties.filter.environment
                val baseUrl = baseUrlDispatcher.getWebAmUrl(env)
                // lang, locale and analytics parameters are already on the builder when the host
                // is rewritten, and rewriting the authority keeps them.
                baseUriBuilder(CommonUrl.from(baseUrl))
                    .applyEnvironmentAuthority(env)
            }

            is AuthStep.AccountUpgrade -> baseUriBuilder(variant.url)
            is AuthStep.ChildrenChallenge -> baseUriBuilder(variant.url)
            is AuthStep.UrlWithTheme -> baseUriBuilder(variant.url)
        }
    }

    /**
     * Non-http urls are only parsed, with no lang, locale or analytics added, which matches getUri
     * skipping parameters for them.
     */
    private suspend fun baseUriBuilder(baseUrl: CommonUrl): Uri.Builder {
        val normalizedUrl = baseUrl.asString()
        if (!normalizedUrl.startsWith("http")) {
            return baseUrl.parse().buildUpon()
        }

        // Falls back to the default locale when the ui language is not supported by the web page.
        val currentLocale = AppLocale(uiLanguageProvider.locale)
        // For example, if the flag list contains "ru" and the ui locale is ru_RU, the result is
        // lang=ru and locale=RU. A language missing from the list switches both values to
        // AppLocale.enUs.
        val finalLanguage = currentLocale.takeIf { isLanguageSupported(it) }?.locale ?: AppLocale.enUs
        val uriBuilder = baseUrl.parse().buildUpon()
        val language = finalLanguage.language
        val country = finalLanguage.country
        uriBuilder.appendQueryParameter("lang", language)
        // The locale parameter carries only the country. These values and the analytics ones
        // bypass BlankValueFilter, so an empty country is still appended.
        uriBuilder.appendQueryParameter("locale", country)
        analyticsHelper.getAnalyticalData(
            applicationDetailsProvider.clientPackageName,
            null
        ).forEach { (name, value) ->
            uriBuilder.appendQueryParameter(name, value)
        }

        return uriBuilder
    }

    /**
     * For non-login steps, source is a fixed string and noreturn is always 0. Values are
     * stringified later, so booleans become "true" or "false" and are never dropped, while a blank
     * uuid is dropped.
     */
    private suspend fun getBaseUriParams(theme: Theme, source: String): Sequence<Pair<String, Any?>> {
        return sequenceOf(
            "theme" to ThemeUtils.webAmThemeName(theme),
            "source" to source,
            "device_name" to Build.MODEL,
            "uuid" to analyticsHelper.getUuid(),
            "noreturn" to 0,
            "enable_2fa" to (twoFactorOtpProvider != null),
        )
    }

    /**
     * Null or empty values are dropped later as blank. A null additional_action_request or an
     * empty features filter (empty auth_type) is omitted, and nosocial is the inverse of
     * isSocialEnabled.
     */
    private suspend fun getBaseLoginUriParams(properties: LoginProperties): Sequence<Pair<String, Any?>> {
        return sequenceOf(
            "theme" to ThemeUtils.webAmThemeName(properties.theme),
            "source" to properties.source,
            "nosocial" to !properties.isSocialEnabled,
            "auth_type" to properties.filterTypesParam(),
            "reg_type" to properties.getRegType().toString(),
            "device_name" to Build.MODEL,
            "uuid" to analyticsHelper.getUuid(),
            "noreturn" to properties.isNoReturnToHostFiltered().toInt(),
            "enable_2fa" to (twoFactorOtpProvider != null),
            "additional_action_request" to properties.additionalActionRequest,
        )
    }

    /**
     * Comma-joins the mapped feature types in iteration order; for example, PORTAL and SOCIAL give
     * "yandex,social".
     */
    private fun LoginProperties.filterTypesParam(): String {
        return filter.features.joinToString(",", transform = PassportTypeMapper)
    }

    /**
     * Returns the flagged reg type, except that Portal becomes Neophonish when the filter includes
     * PORTAL and turnNeophonishRegOn is set. All three conditions must hold.
     */
    private fun LoginProperties.getRegType(): WebAmVariant {
        val regType = flagRepository.get(FeatureFlags.webAmRegType)
        if (regType == WebAmVariant.Portal && filter.includes(AccountType.PORTAL) && flagRepository.get(FeatureFlags.turnNeophonishRegOn)) {
            return WebAmVariant.Neophonish
        }
        return regType
    }

    private fun LoginProperties.isNoReturnToHostFiltered() = isNoReturnToHost

    private fun getLoginModeParams(loginVariant: AuthStep.Login): Sequence<Pair<String, Any?>> {
        with(loginVariant.loginProperties) {
            val mode = getWebAmMode()
            return when (mode) {
                WebamScreen.PhoneConfirm -> {
                    val bindPhoneProperties = bindPhoneProperties
                    sequenceOf(
                        "uid" to bindPhoneProperties?.uid?.value,
                        "phone" to bindPhoneProperties?.phoneNumber,
                        "editable" to bindPhoneProperties?.isPhoneEditable,
                    )
                }
                // getWebAmMode never returns these screens, so this branch only keeps the when
                // exhaustive.
                WebamScreen.Upgrade,
                WebamScreen.Pedobear,
                WebamScreen.ChildrenChallenge -> throw IllegalStateException("$mode is not a login mode")
                WebamScreen.Auth -> {
                    sequenceOf(
                        "login" to login,
                    )
                }
                WebamScreen.Phonish -> emptySequence()

                WebamScreen.Relogin -> {
                    // A relogin with a selected account shows that account's login; otherwise the
                    // login from the properties is used.
                    val loginToShow = if (loginVariant.isRelogin && loginVariant.selectedAccount != null) {
                        loginVariant.selectedAccount.login
                    } else {
                        login
                    }
                    sequenceOf(
                        "uid" to uid?.value,
                        "login" to loginToShow,
                        "editable" to loginVariant.isAccountChangeAllowed,
                    )
                }
                WebamScreen.Registration -> emptySequence()
                WebamScreen.Turbo -> {
                    val turboInfo = turboAuthParams
                    sequenceOf(
                        "firstName" to turboInfo?.firstName,
                        "lastName" to turboInfo?.lastName,
                        "email" to turboInfo?.email,
                        "phone" to turboInfo?.phone,
                    )
                }
            }.plus(
                sequenceOf(
                    "mode" to mode.toString(),
                )
            )
        }
    }

    /**
     * The first matching check wins, so properties carrying both bindPhoneProperties and a uid
     * open PhoneConfirm, not Relogin, and turbo params outrank registration-only.
     */
    private fun LoginProperties.getWebAmMode(): WebamScreen {
        return when {
            bindPhoneProperties != null -> WebamScreen.PhoneConfirm
            turboAuthParams != null -> WebamScreen.Turbo
            isRegistrationOnly -> WebamScreen.Registration
            isPhonish -> WebamScreen.Phonish
            uid != null -> WebamScreen.Relogin
            else -> WebamScreen.Auth
        }
    }

    private fun isLanguageSupported(uiLanguage: AppLocale): Boolean {
        val webSupportedLangs = flagRepository.get(FeatureFlags.webSupportedLangs)
        val language = uiLanguage.locale.language
        // Only the language part is compared, so an en_GB ui locale counts as supported when "en"
        // is listed, and it then sends locale=GB.
        return webSupportedLangs.contains(language)
    }

    // Points passport hosts to their rc/testing counterparts for non-production environments.
    private fun Uri.Builder.applyEnvironmentAuthority(env: Environment): Uri.Builder {
        // Without an authority, or in any environment other than RC and TESTING, the builder is
        // returned unchanged.
        val authority = build().authority
        if (authority == null) {
            return this
        } else if (env == Environment.RC) {
            return applyEnvironmentAuthority(authority, "-rc")
        } else if (env == Environment.TESTING) {
            return applyEnvironmentAuthority(authority, "-test")
        } else {
            return this
        }
    }

    private fun Uri.Builder.applyEnvironmentAuthority(
        authority: String,
        authoritySuffix: String
    ): Uri.Builder {
        // Only hosts starting with "passport." are rewritten; for example, passport.example.com
        // becomes passport-rc.example.com for RC and passport-test.example.com for TESTING.
        return if (authority.startsWith("passport.")) {
            authority(authority.replace("passport.", "passport$authoritySuffix."))
        } else {
            this
        }
    }
}
