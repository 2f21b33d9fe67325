/*
 * Pulls accounts from one application in each SSO group through the sync helper, then announces
 * with the bootstrap source. A failed sync is logged at debug level and the next application is
 * tried; a group where every sync fails contributes nothing.
 */
package com.yandex.passport.internal.sso

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer

internal class SsoBootstrapper(
    private val ssoResolver: SsoApplicationsResolver,
    private val ssoAnnouncer: SsoAnnouncer,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper
) {
    fun bootstrap() {
        for (group in ssoResolver.applicationGroups) {
            // Sync with the first application that succeeds, then move on to the next group
            for (preference in group.applications) {
                try {
                    ssoAccountsSyncHelper.sync(
                        preference.packageName, SsoAccountsSyncHelper.Source.BOOTSTRAP
                    )
                    // Leaves only the inner loop, so the outer loop still visits each group.
                    break
                } catch (e: Exception) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.DEBUG, null, "Failed to sync action with ${preference.packageName}", e)
                    }
                }
            }
        }
        // Runs even if every sync failed.
        ssoAnnouncer.announce(SsoAnnouncer.Source.BOOTSTRAP)
    }
}
