package com.yandex.passport.internal.sso.announcing

import app.log.LogLevel
import logging.Logger
import com.yandex.passport.internal.sso.SsoApplicationsResolver
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoDisabledPolicy

/**
 * Hands this application's accounts to the other trusted applications after they changed, so that
 * each of them takes over what is newer here. Nothing is sent while accounts sharing is off.
 */
internal class SsoAnnouncer(
    private val ssoApplicationsResolver: SsoApplicationsResolver,
    private val ssoContentProviderClient: SsoContentProviderClient,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper,
    private val ssoDisabledPolicy: SsoDisabledPolicy,
) {

    enum class Source { BOOTSTRAP, BACKUP, ACCOUNTS_CHANGED }

    fun announce(source: Source) {
        if (ssoDisabledPolicy.isSsoDisabled()) return
        val accounts = ssoAccountsSyncHelper.accounts
        for (group in ssoApplicationsResolver.applicationGroups) {
            for (application in group.applications) {
                try {
                    ssoContentProviderClient.insertAccounts(application.packageName, accounts)
                } catch (e: Exception) {
                    if (Logger.isEnabled()) {
                        Logger.log(LogLevel.DEBUG, null, "sso $source: ${application.packageName} failed", e)
                    }
                }
            }
        }
    }
}
