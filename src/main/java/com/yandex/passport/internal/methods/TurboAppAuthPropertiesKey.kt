/*
 * Required TurboAppAuthProperties under "turbo_app_auth_properties", read with
 * ClassLoaderProvider's loader; reading throws when missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

object TurboAppAuthPropertiesKey : ParcelableValueKey<TurboAppAuthProperties>("turbo_app_auth_properties", true)
