/*
 * Callback contract that receives a ResultData when a result arrives.
 */
package unnamed

interface ResultListener {
    fun onResult(resultData: ResultData)
}
