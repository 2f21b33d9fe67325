package com.yandex.passport.common.scam

/**
 * Tells whether this application is one that the sign-in library refuses to serve. The rule that
 * marks an application as blocked is not part of this code, so none is applied here: every
 * application is served.
 */
object ScamChecker {
    @JvmStatic
    fun isApplicationBlocked(): Boolean = false
}
