/*
 * Enum bundle key "passport-upgrade-status" for UpgradeCacheMode values, given the enum class
 * explicitly.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.upgrader.UpgradeCacheMode

object UpgradeStatusKey : EnumKey<UpgradeCacheMode>(
    key = "passport-upgrade-status",
    eClass = UpgradeCacheMode::class
)
