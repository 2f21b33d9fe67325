/*
 * Passes a device name that may be null under DeviceNameKey; putString then stores null.
 */
package com.yandex.passport.internal.methods

class DeviceNameParameter(deviceName: String?) : MethodParameter<String?>(DeviceNameKey, deviceName)
