/*
 * Parcelable-value bundle key "passport-client-token" that holds a ClientToken value.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.ClientToken

object PassportClientTokenMethod : ParcelableValueKey<ClientToken>("passport-client-token")
