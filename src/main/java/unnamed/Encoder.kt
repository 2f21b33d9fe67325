/*
 * Declares a conversion from data of type T to a value of type V, steered by EncodeOptions.
 */
package unnamed

interface Encoder<T, V> {
    fun transform(data: T, options: EncodeOptions): V
}
