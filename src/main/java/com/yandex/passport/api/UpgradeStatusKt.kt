/*
 * Only NEEDED and REQUIRED mean the account should be upgraded.
 */
package com.yandex.passport.api

val UpgradeStatus.shouldAccountBeUpgraded: Boolean get() = when (this) {
    UpgradeStatus.NOT_NEEDED, UpgradeStatus.SKIPPED -> false
    UpgradeStatus.NEEDED, UpgradeStatus.REQUIRED -> true
}
