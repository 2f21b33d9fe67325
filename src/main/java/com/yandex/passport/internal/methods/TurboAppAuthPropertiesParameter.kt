/*
 * Wraps TurboAppAuthProperties as a parameter stored through TurboAppAuthPropertiesKey, which
 * throws on read when the entry is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

class TurboAppAuthPropertiesParameter(turboAppAuthProperties: TurboAppAuthProperties) :
    MethodParameter<TurboAppAuthProperties>(TurboAppAuthPropertiesKey, turboAppAuthProperties)
