/*
 * Bundle key "credentials" for a UserCredentials parcelable, with needApi24Workaround enabled.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.UserCredentials

object CredentialsKey : ParcelableValueKey<UserCredentials>("credentials", needApi24Workaround = true)
