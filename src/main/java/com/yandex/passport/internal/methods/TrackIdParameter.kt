/*
 * Passes a TrackId object as a method parameter under TrackIdKey.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

class TrackIdParameter(trackId: TrackId) : MethodParameter<TrackId>(TrackIdKey, trackId) {
}
