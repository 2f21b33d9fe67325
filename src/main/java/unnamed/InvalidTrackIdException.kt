package unnamed

/**
 * Thrown when the given track id is invalid.
 */
internal class InvalidTrackIdException(trackId: String) :
    SlothError("The specified trackId '$trackId' is invalid.")
