/*
 * Stateful value that stores a TrackId under the TRACK_ID key type.
 */
package unnamed

class TrackIdKey(trackId: TrackId): StatefulValue<TrackId>(
    type = TrackKeyTypes.TRACK_ID,
    value = trackId
)
