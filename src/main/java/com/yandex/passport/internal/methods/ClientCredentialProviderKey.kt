/*
 * Bundle key "client-credential-provider" for a Credentials2 parcelable, with needApi24Workaround
 * enabled; CredentialProviderRequest stores under it.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.Credentials2

object ClientCredentialProviderKey : ParcelableValueKey<Credentials2>("client-credential-provider", needApi24Workaround = true)
