package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** A use case that does one piece of work on [dispatcher] and answers its result. */
abstract class CoroutineUseCase<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun run(params: P): R

    suspend operator fun invoke(params: P): R = withContext(dispatcher) { run(params) }
}
