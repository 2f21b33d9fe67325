/*
 * Wraps a Boolean disabled flag as a method parameter under DisabledFlagKey.
 */
package com.yandex.passport.internal.methods

class DisabledFlagParameter(isDisabled: Boolean) : MethodParameter<Boolean>(DisabledFlagKey, isDisabled)
