/*
 * Names the "account-name" bundle entry that holds an account name string.
 */
package com.yandex.passport.internal.methods

object AccountNameKey: StringBundleKey("account-name")
