/*
 * Required-string bundle key "debug-json"; reading it throws when the entry is absent.
 */
package com.yandex.passport.internal.methods

object DebugJsonKey : StringBundleKey("debug-json")
