package com.yandex.passport.internal.ui.domik.webam

import android.os.Build
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.lang.AppLocale
import com.yandex.passport.internal.ui.lang.LocaleProvider
import com.yandex.passport.internal.util.DeviceUtil
import java.util.Locale

internal class WebAmAvailabilityChecker(
    private val flagRepository: FlagResolverChain,
    private val uiLanguageProvider: LocaleProvider,
    private val webAmCrashDetector: WebAmStateHolder?
) {

    fun isSmartLockAvailable(loginProperties: LoginProperties): Boolean {
        if (!isAvailableForProperties(loginProperties)) return false
        val socialSet = loginProperties.webAmProperties
        // && binds tighter than ||: ignoreExperimentSettings bypasses the webAmOn flag, which is
        // otherwise decisive.
        return socialSet != null && socialSet.ignoreExperimentSettings || flagRepository.resolve(FeatureFlags.webAmOn)
    }

    /**
     * Checks whether WebAm can be used with these login properties
     */
    fun isAvailableForProperties(loginProperties: LoginProperties): Boolean {
        // Requires API 23 (M) or newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        if (DeviceUtil.isUnsupportedDevice()) return false
        val socialSet = loginProperties.webAmProperties
        val allowBrokenWebView = socialSet != null && socialSet.ignoreWebViewCrashes
        // если разрешено явно, то проверка падений WebView не проводится
        if (!allowBrokenWebView) {
            // With no crash detector, crash history is not checked.
            if (webAmCrashDetector?.getSavedFlag() == true) return false
        }
        val isWebViewEnabledForLanguage = socialSet != null && socialSet.ignoreUnsupportedLanguage
                || isAvailableForCurrentLocale()
        if (!isWebViewEnabledForLanguage) return false

        // The same ignoreWebViewCrashes setting also permits phone-or-UID logins.
        val allowisPhoneOrUidLogin = socialSet != null && socialSet.ignoreWebViewCrashes
        if (!allowisPhoneOrUidLogin && loginProperties.isPhoneOrUidLogin) return false
        if (loginProperties.isWebAmUnsupportedFlow) return false
        if (loginProperties.selectedUid != null) return false
        // The caller forbade the web sign-in: the native screens are forced.
        if (loginProperties.isWebAmForbidden) return false
        // Any filter that admits phonish or music-phonish accounts forces the native UI.
        if (loginProperties.filter.includes(AccountType.PHONISH) || loginProperties.filter.includes(AccountType.MUSIC_PHONISH)) return false
        return true
    }

    /** Whether these properties' sign-in runs on the web page (the reporter's web sign-in state of the run). */
    fun getWebAmState(loginProperties: LoginProperties): Boolean = isSmartLockAvailable(loginProperties)

    fun isAvailableForCurrentLocale() = isAvailableForLocale(uiLanguageProvider.locale)

    fun isAvailableForLocale(uiLanguage: Locale): Boolean {
        // The language derived from the locale must appear in the webSupportedLangs flag list.
        return flagRepository.resolve(FeatureFlags.webSupportedLangs).contains(AppLocale.getLanguage(uiLanguage))
    }
}

/** The login hint is a phone number or a uid (digits, a phone with a leading +). */
private val LoginProperties.isPhoneOrUidLogin: Boolean
    get() = loginHint?.removePrefix("+")?.let { it.isNotEmpty() && it.all(Char::isDigit) } == true

/** Binding a phone to an account: a run the web sign-in has no step for. */
private val LoginProperties.isWebAmUnsupportedFlow: Boolean get() = bindPhoneProperties != null
