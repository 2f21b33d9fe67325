/*
 * Runs SSO bootstrap once after an upgrade and records the last handled internal version in
 * preference storage. When SSO is disabled, the stored version is reset to 0. The first call after
 * re-enabling then sees 0, which is below 70000, so bootstrap runs again.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import com.yandex.passport.internal.sso.SsoBootstrapper
import com.yandex.passport.internal.sso.SsoDisabledPolicy
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.util.AppMetaDataUtils

/**
 * Executes SSO migrations for upgraded applications.
 */
internal class SsoVersionMigrator(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage,
    private val ssoBootstrapHelper: SsoBootstrapper,
    private val ssoDisabler: SsoDisabledPolicy
) {

    /**
     * Runs migrators for every version that we missed.
     */
    fun migrateIfNeeded() {

        if (ssoDisabler.isSsoDisabled()) {
            // If SSO is disabled, reset the stored version
            preferenceStorage.setLatestInternalVersion(0)
            return
        }

        val prevVersion = preferenceStorage.getLatestInternalVersion()
        val currentVersion = AppMetaDataUtils.getInternalVersion(context)

        // For example, a stored 65000 with a current 71000 runs bootstrap and stores 71000, while
        // a stored 71000 does nothing. The version is saved only after bootstrap, so a throwing
        // bootstrap leaves the old value and the next call retries.
        if (prevVersion < currentVersion) {

            if (prevVersion < 70000) {
                ssoBootstrapHelper.bootstrap()
            }

            preferenceStorage.setLatestInternalVersion(currentVersion)
        }
    }
}
