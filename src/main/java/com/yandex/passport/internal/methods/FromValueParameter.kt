/*
 * Wraps a non-null string as a method parameter under FromValueKey.
 */
package com.yandex.passport.internal.methods

class FromValueParameter(fromValue: String) : MethodParameter<String>(FromValueKey, fromValue)
