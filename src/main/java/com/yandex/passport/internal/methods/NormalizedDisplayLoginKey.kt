/*
 * Required-string bundle key "normalized_display_login"; get throws if the entry is missing.
 */
package com.yandex.passport.internal.methods

object NormalizedDisplayLoginKey : StringBundleKey("normalized_display_login")
