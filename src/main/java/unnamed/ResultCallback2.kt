/*
 * Receives the start, failure or success result of an operation producing RESULT.
 */
package unnamed

interface ResultCallback2<RESULT> {

    fun onStart()

    fun onError(error: AppException)

    fun onSuccess(result: RESULT)
}
