/*
 * Required-string bundle key "user-code" that UserCodeRequest stores under.
 */
package com.yandex.passport.internal.methods

object UserCodeKey : StringBundleKey("user-code")
