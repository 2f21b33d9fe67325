/*
 * A single-method callback that receives a successful result of type T.
 */
package unnamed

public fun interface ResultCallback<T> {
    public fun onSuccess(result: T)
}
