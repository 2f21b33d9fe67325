/*
 * Single-method callback that receives an EyeCameraRequestBuilder and can be written as a lambda.
 */
package unnamed

internal fun interface Listener {
        fun onResult(result: EyeCameraRequestBuilder)
    }
