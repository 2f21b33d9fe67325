/*
 * Wraps an account name string as a method parameter stored under AccountNameKey.
 */
package com.yandex.passport.internal.methods

class AccountNameParameter(accountName: String) : MethodParameter<String>(AccountNameKey, accountName)
