package com.yandex.passport.api

/**
 * Status of account upgrade.
 */
enum class UpgradeStatus {
    /**
     * Account doesn't need to be upgraded.
     */
    NOT_NEEDED,
    /**
     * Upgrade is needed.
     */
    NEEDED,
    /**
     * Upgrade was skipped.
     */
    SKIPPED,
    /**
     * Upgrade is required.
     */
    REQUIRED;
}
