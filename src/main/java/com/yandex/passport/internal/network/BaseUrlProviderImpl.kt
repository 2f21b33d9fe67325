/*
 * Resolves the base URL of each service channel for a given Environment. Most getters try three
 * sources in order: an override from PassportProperties for that channel and environment, then the
 * backup host list from a feature flag, then a built-in host template. Templates have %s slots
 * that format fills with a tld, a client id or DEFAULT_TLD. getCloseWebviewUrl builds on
 * frontendUrl, and getWebAmUrl falls back to legacyAmUrl, which has its own amUrl override.
 * getPortalUrl skips overrides and flags entirely.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.api.AuthChannel
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.common.url.asUri
import com.yandex.passport.common.url.withScheme
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.PassportProperties

public class BaseUrlProviderImpl(
    private val properties: PassportProperties,
    private val flagRepository: FlagResolverChain
) : BaseUrlProvider {

    /**
     * Keys are a Pair of AuthChannel and Environment, so an override applies to one channel in one
     * environment only; the map is read from properties once, at construction, and is checked
     * before any flag or template.
     */
    private val overrides = properties.urlOverrides

    public override fun getBackendUrl(environment: Environment): String {
        val override = overrides.get(AuthChannel.BACKEND to environment)
        if (override != null) {
            return UrlUtils.parse(override).asString()
        }

        // Backup hosts from the flag: the first one that forms a valid url wins
        flagRepository.resolve(FeatureFlags.UrlBackupFlags.backendUrlBackup)
            .asSequence()
            .mapNotNull {
                if (it.startsWith("http")) {
                    it.withScheme()
                } else {
                    "https://$it".withScheme()
                }
            }
            .mapNotNull {
                // Parsing and checking validity here skips malformed entries instead of failing;
                // since the sequence is lazy, entries after the first valid one are never mapped.
                val res = UrlUtils.parse(it)
                if (UrlUtils.isValid(res.asString())) res.asString() else null
            }
            .firstOrNull()
            ?.run { return UrlUtils.parse(this).asString() }

        // Reached only when there is no override and no valid backup; an environment outside the
        // five handled by backendUrl throws there.
        return backendUrl(environment).withScheme()
    }

    /**
     * Override and backup URLs are returned without the clientId; only the built-in template
     * embeds it.
     */
    public override fun getAppLinkUrl(environment: Environment, clientId: String): String {
        val override = overrides.get(AuthChannel.APP_LINK to environment)
        if (override != null) {
            return UrlUtils.parse(override).asString()
        }

        // Backup hosts from the flag: the first one that forms a valid url wins
        flagRepository.resolve(FeatureFlags.UrlBackupFlags.applinkUrlBackup)
            .asSequence()
            .mapNotNull {
                if (it.startsWith("http")) {
                    it.withScheme()
                } else {
                    "https://$it".withScheme()
                }
            }
            .mapNotNull {
                val res = UrlUtils.parse(it)
                if (UrlUtils.isValid(res.asString())) res.asString() else null
            }
            .firstOrNull()
            ?.run { return UrlUtils.parse(this).asString() }

        return appLinkUrlTemplate(environment).format(clientId).withScheme()
    }

    /**
     * The tld only affects the built-in template; overrides and backups are returned the same
     * whatever tld is passed.
     */
    public override fun frontendUrl(environment: Environment, tld: String?): String {
        val override = overrides.get(AuthChannel.FRONTEND to environment)
        if (override != null) {
            return UrlUtils.parse(override).asString()
        }

        // Backup hosts from the flag: the first one that forms a valid url wins
        flagRepository.resolve(FeatureFlags.UrlBackupFlags.frontendUrlBackup)
            .asSequence()
            .mapNotNull {
                if (it.startsWith("http")) {
                    it.withScheme()
                } else {
                    "https://$it".withScheme()
                }
            }
            .mapNotNull {
                val res = UrlUtils.parse(it)
                if (UrlUtils.isValid(res.asString())) res.asString() else null
            }
            .firstOrNull()
            ?.run { return UrlUtils.parse(this).asString() }

        return formatFrontendUrl(environment, tld ?: DEFAULT_TLD)
    }

    public override fun getSocialUrl(environment: Environment): String {
        val override = overrides.get(AuthChannel.SOCIAL to environment)
        if (override != null) {
            return UrlUtils.parse(override).asString()
        }

        // Backup hosts from the flag: the first one that forms a valid url wins
        flagRepository.resolve(FeatureFlags.UrlBackupFlags.socialUrlBackup)
            .asSequence()
            .mapNotNull {
                if (it.startsWith("http")) {
                    it.withScheme()
                } else {
                    "https://$it".withScheme()
                }
            }
            .mapNotNull {
                val res = UrlUtils.parse(it)
                if (UrlUtils.isValid(res.asString())) res.asString() else null
            }
            .firstOrNull()
            ?.run { return UrlUtils.parse(this).asString() }

        return socialUrlTemplate(environment).format(DEFAULT_TLD).withScheme()
    }

    public override fun getCloseWebviewUrl(environment: Environment): String {
        val urlTemplate = frontendUrl(environment).asUri().buildUpon()
            .appendEncodedPath(CLOSEWEBVIEW_FRAGMENT)
            .build()
        return UrlUtils.fromUri(urlTemplate)
    }

    public override fun getPortalUrl(): String {
        return "https://$PORTAL_HOST".format(DEFAULT_TLD).withScheme()
    }

    public override fun getWebAmUrl(environment: Environment): String {
        val override = overrides.get(AuthChannel.WEBAM to environment)
        if (override != null) {
            return UrlUtils.parse(override).asString()
        }

        // Backup hosts from the flag: the first one that forms a valid url wins
        flagRepository.resolve(FeatureFlags.UrlBackupFlags.webAmUrlBackup)
            .asSequence()
            .mapNotNull {
                if (it.startsWith("http")) {
                    it.withScheme()
                } else {
                    "https://$it".withScheme()
                }
            }
            .mapNotNull {
                val res = UrlUtils.parse(it)
                if (UrlUtils.isValid(res.asString())) res.asString() else null
            }
            .firstOrNull()
            ?.run { return UrlUtils.parse(this).asString() }

        // The fallback is legacyAmUrl, which honors properties.amUrl before the template.
        return legacyAmUrl(environment).withScheme()
    }

    /**
     * Fills only the clientId slot; any environment other than the five listed throws
     * IllegalStateException through error().
     */
    public fun appLinkUrlTemplate(environment: Environment): String {
        return when (environment) {
            Environment.PRODUCTION -> APPLINK_PROD
            Environment.TESTING -> APPLINK_TESTING
            Environment.RC -> APPLINK_RC
            Environment.TEAM_PRODUCTION -> ""
            Environment.TEAM_TESTING -> ""
            else -> error("Unknown environment $environment")
        }
    }

    public fun backendUrl(environment: Environment): String {
        return when (environment) {
            Environment.PRODUCTION -> if (properties.backendHost.isNullOrBlank()) {
                "https://$BACKEND_PROD"
            } else {
                "https://${properties.backendHost}"
            }

            Environment.TESTING -> "https://$BACKEND_TESTING"
            Environment.RC -> "https://$BACKEND_RC"
            Environment.TEAM_PRODUCTION -> "https://$BACKEND_TEAM"
            Environment.TEAM_TESTING -> "https://$BACKEND_TEAM_TEST"
            else -> error("Unknown environment: $environment")
        }
    }

    /**
     * The TEAM hosts have no %s slot, so format ignores the tld there and returns them unchanged.
     */
    public fun frontendUrlTemplate(environment: Environment): String {
        return when (environment) {
            Environment.PRODUCTION -> "https://$PASSPORT_PROD"
            Environment.TESTING -> "https://$PASSPORT_TESTING"
            Environment.RC -> "https://$PASSPORT_RC"
            Environment.TEAM_PRODUCTION -> "https://$PASSPORT_TEAM_COM"
            Environment.TEAM_TESTING -> "https://$PASSPORT_TEAM_TEST"
            else -> error("Unknown environment $environment")
        }
    }

    public fun formatFrontendUrl(environment: Environment, tld: String): String {
        val template = frontendUrlTemplate(environment)
        return template.format(tld).withScheme()
    }

    public fun socialUrlTemplate(environment: Environment): String {
        return when (environment) {
            Environment.PRODUCTION -> "$SOCIAL_PROD"
            Environment.TESTING -> "$SOCIAL_TESTING"
            Environment.RC -> "$SOCIAL_RC"
            Environment.TEAM_PRODUCTION -> ""
            Environment.TEAM_TESTING -> ""
            else -> error("Unknown environment $environment")
        }
    }

    /**
     * The TEAM environments reuse the public production and testing passport hosts for WebAM.
     */
    public fun webAmUrlTemplate(environment: Environment): String {
        return when (environment) {
            Environment.PRODUCTION -> "https://$PASSPORT_PROD"
            Environment.TESTING -> "https://$PASSPORT_TESTING"
            Environment.RC -> "https://$PASSPORT_RC"
            Environment.TEAM_PRODUCTION -> "https://$PASSPORT_PROD"
            Environment.TEAM_TESTING -> "https://$PASSPORT_TESTING"
            else -> error("Unknown environment $environment")
        }
    }

    public fun legacyAmUrl(environment: Environment): String {
        val override = properties.amUrl
        if (override != null) {
            return if (!override.contains("://")) "https://$override" else override
        }
        return webAmUrlTemplate(environment).format(DEFAULT_TLD) + "/am"
    }

    public companion object {
        private const val APPLINK_PROD = "https://yx%s.oauth.example"
        private const val APPLINK_RC = "https://yx%s.oauth-rc.example"
        private const val APPLINK_TESTING = "https://yx%s.oauth-test.example"

        private const val BACKEND_PROD = "mobileproxy.passport.example"
        private const val BACKEND_TESTING = "mobileproxy-test.passport.example"
        private const val BACKEND_RC = "mobileproxy-rc.passport.example"
        private const val BACKEND_TEAM = "mobileproxy-team.passport.example"
        private const val BACKEND_TEAM_TEST = "mobileproxy-team-test.passport.example"

        private const val PASSPORT_PROD = "passport.%s.example"
        private const val PASSPORT_RC = "passport-rc.%s.example"
        private const val PASSPORT_TESTING = "passport-test.%s.example"

        private const val PASSPORT_TEAM_COM = "passport.team.example"
        private const val PASSPORT_TEAM_TEST = "passport-test.team.example"

        private const val SOCIAL_RC = "https://social-rc.%s.example"
        private const val SOCIAL_PROD = "https://social.%s.example"
        private const val SOCIAL_TESTING = "https://social-test.%s.example"

        private const val PORTAL_HOST = "%s.example"

        private const val CLOSEWEBVIEW_FRAGMENT = "closewebview"

        /**
         * Used for the social, portal and WebAM templates, and for the frontend when tld is null;
         * app links use the clientId instead.
         */
        private const val DEFAULT_TLD = "ru"
    }
}
