/*
 * Required parcelable Environment stored under "passport-auto-login-properties"; reading throws
 * when it is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.Environment

object PassportAutoLoginPropertiesKey : ParcelableValueKey<Environment>("passport-auto-login-properties")
