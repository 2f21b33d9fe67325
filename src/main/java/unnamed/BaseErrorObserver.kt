package unnamed

/** Told of an error of a load it watches (an image of a message that could not be had). */
abstract class BaseErrorObserver {
    abstract fun onError(error: ApiError)
}
