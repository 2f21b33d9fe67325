/*
 * Single-method interface that performs an ApiCall of type V and returns an untyped result.
 */
package unnamed

internal fun interface MethodCaller<T, V : ApiCall<T>> {

    fun call(method: V): Any?

}
