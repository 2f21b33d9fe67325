/*
 * Puts the rejected trackId, in quotes, into its message.
 */
package com.yandex.passport.api.exception

class InvalidTrackIdException(trackId: String) : PassportException("The specified trackId '${trackId}' is invalid.")
