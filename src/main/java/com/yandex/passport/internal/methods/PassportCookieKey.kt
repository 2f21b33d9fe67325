/*
 * Parcelable-value bundle key "passport-cookie" for a Cookie; CookieRequest stores under it.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Cookie

object PassportCookieKey : ParcelableValueKey<Cookie>("passport-cookie")
