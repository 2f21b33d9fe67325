/*
 * Carries AuthProperties as a method parameter through AuthorizationUrlPropertiesKey, which
 * requires a non-null parcelable on read.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AuthProperties

class AuthorizationUrlPropertiesParameter(properties: AuthProperties) :
    MethodParameter<AuthProperties>(AuthorizationUrlPropertiesKey, properties)
