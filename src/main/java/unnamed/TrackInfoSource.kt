/*
 * Suspending lookup of a track's info by id, authorized by cookie.
 */
package unnamed

interface TrackInfoSource {

    suspend fun fetchTrackInfo(
        cookie: AuthCookie,
        trackId: String,
    ): MethodResult<out HasUid>

}
