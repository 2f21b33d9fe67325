package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** A use case giving a flow of results for its parameters: [run] builds it; [invoke] runs it on [dispatcher]. */
abstract class UseCase<in P, out R>(private val dispatcher: CoroutineDispatcher) {
    abstract fun run(params: P): Flow<R>

    operator fun invoke(params: P): Flow<R> = run(params).flowOn(dispatcher)

    /** Hands each result to [callback] on the main thread until the subscription is closed. */
    fun observe(params: P, callback: (R) -> Unit): Subscription {
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { invoke(params).collect { callback(it) } }
        return Subscription { job.cancel() }
    }
}

/** The same use case under the name some of its subclasses give it. */
typealias BaseUseCase<P, R> = UseCase<P, R>
