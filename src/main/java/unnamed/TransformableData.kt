package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A value observed through data and changed through suspending transform.
 */
interface TransformableData<T> {
    val data: Flow<T>

    /**
     * Transforms the data by calling the given transform function.
     *
     * @param transform a function which transforms data to new data
     * @return the result of transformation
     */
    suspend fun transform(transform: suspend (T) -> T): T
}
