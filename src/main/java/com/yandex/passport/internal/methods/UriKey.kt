/*
 * Nullable string key "uri"; reading a missing entry returns null.
 */
package com.yandex.passport.internal.methods

object UriKey : StringKey("uri")
