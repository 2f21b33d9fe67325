/*
 * Callback that receives each Throwable reported to it through onError.
 */
package unnamed

interface ErrorListener {

    fun onError(throwable: Throwable)
}
