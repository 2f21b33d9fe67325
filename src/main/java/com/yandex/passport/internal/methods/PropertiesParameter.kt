/*
 * Wraps AutoLoginProperties as a method parameter under AutoLoginPropertiesKey.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

class PropertiesParameter(properties: AutoLoginProperties) :
    MethodParameter<AutoLoginProperties>(AutoLoginPropertiesKey, properties)
