package unnamed

/**
 * Single abstract method, so a lambda can be passed as a Listener.
 */
fun interface Listener {
        fun onResult(result: CameraRequestBuilder.Result)
    }
