/*
 * Track id as a plain string under "track-id", unlike TrackIdKey's parcelable under "track_id".
 */
package com.yandex.passport.internal.methods

object TrackIdAlternateKey : StringBundleKey("track-id")
