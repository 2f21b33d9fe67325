/*
 * Required AuthProperties parcelable under "authorization_url_properties"; reading throws when it
 * is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AuthProperties

object AuthorizationUrlPropertiesKey : ParcelableValueKey<AuthProperties>(
    "authorization_url_properties"
)
