/*
 * Required parcelable TrackId under "track_id", read with ClassLoaderProvider's loader; reading
 * throws when it is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

object TrackIdKey : ParcelableValueKey<TrackId>("track_id", true)
