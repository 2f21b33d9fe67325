package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** A use case that observes a value: the flow of [createObservable], run on [dispatcher]. */
abstract class UseCase4<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract fun createObservable(params: P): Flow<R>

    fun observe(params: P): Flow<R> = createObservable(params).flowOn(dispatcher)
}

fun <R> UseCase4<Unit, R>.observe(): Flow<R> = observe(Unit)

fun <R> UseCase4<Unit, R>.toFlow(): Flow<R> = observe(Unit)
