/*
 * Parcelable key "client-credentials" for a Credentials value stored in a bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.Credentials

object ClientCredentialsMethod : ParcelableKey<Credentials>("client-credentials")
