/*
 * Request that pairs an UpgradeCacheMode with UpgradeStatusKey so it travels in a bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.upgrader.UpgradeCacheMode

class UpgradeStatusRequest(requestType: UpgradeCacheMode) :
    KeyedRequest<UpgradeCacheMode>(UpgradeStatusKey, requestType)
