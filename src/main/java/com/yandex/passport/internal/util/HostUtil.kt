package com.yandex.passport.internal.util

import com.yandex.passport.internal.Environment

/**
 * The environment a passport host belongs to, by the frontend hosts of BaseUrlProviderImpl: passport.team / passport-test.team
 * (team), passport-test.<tld> (testing), passport-rc.<tld> (rc), passport.<tld> (production); any other host has none.
 */
object HostUtil {
    @JvmStatic
    fun determinateEnvironment(host: String?): Environment? {
        val name = host?.lowercase() ?: return null
        return when {
            name.startsWith("passport.team.") -> Environment.TEAM_PRODUCTION
            name.startsWith("passport-test.team.") -> Environment.TEAM_TESTING
            name.startsWith("passport-test.") -> Environment.TESTING
            name.startsWith("passport-rc.") -> Environment.RC
            name.startsWith("passport.") -> Environment.PRODUCTION
            else -> null
        }
    }
}
