/*
 * Wraps a non-null device code string as a parameter under DeviceCodeKey.
 */
package com.yandex.passport.internal.methods

class DeviceCodeParameter(deviceCode: String) : MethodParameter<String>(DeviceCodeKey, deviceCode)
