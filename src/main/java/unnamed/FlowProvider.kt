/*
 * Single-method interface supplying a flow of Result2-wrapped ThumbnailRequest values, usable as a
 * lambda.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

fun interface FlowProvider {
    fun get(): Flow<Result2<ThumbnailRequest>>
}
