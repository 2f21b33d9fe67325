/*
 * Required-string bundle key "url"; get throws when the entry is missing.
 */
package com.yandex.passport.internal.methods

object UrlKey : StringBundleKey("url")
