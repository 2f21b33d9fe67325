/*
 * Passes a track id as a plain string under TrackIdAlternateKey.
 */
package com.yandex.passport.internal.methods

class TrackIdStringParameter(trackIdString: String) : MethodParameter<String>(TrackIdAlternateKey, trackIdString) {
}
