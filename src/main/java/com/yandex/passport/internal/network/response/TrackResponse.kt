/*
 * Holds a track id, optional first and last names and a state string, with a shared list of
 * completion state values.
 */
package com.yandex.passport.internal.network.response

class TrackResponse(
    val trackId: String,
    val firstName: String?,
    val lastName: String?,
    val state: String
) {
    companion object {
        val completeStates: List<String> = listOf(
            "complete_social",
            "complete_social_with_login",
            "complete_lite",
            "complete_neophonish",
            "",
        )
    }
}
