package usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A piece of work on [dispatcher] that answers a [Result]: subclasses implement [run], or take over
 * [invoke] itself.
 */
abstract class UseCase<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    open suspend operator fun invoke(params: P): Result<R> = withContext(dispatcher) { run(params) }

    /** The same as [invoke]. */
    suspend fun execute(params: P): Result<R> = invoke(params)

    protected open suspend fun run(params: P): Result<R> =
        Result.failure(UnsupportedOperationException("${this::class.java.simpleName} has no run"))
}

/** A use case of HTTP calls (a request in, a response out). */
typealias HttpUseCase<P, R> = UseCase<P, R>

/** A piece of work on [dispatcher] whose answer is [R] itself. */
abstract class AccountsLoader<in P, out R>(protected val dispatcher: CoroutineDispatcher) {
    /** Runs [run] on [dispatcher]; a subclass may answer here directly instead. */
    open suspend operator fun invoke(params: P): R = withContext(dispatcher) { run(params) }

    protected open suspend fun run(params: P): R =
        throw UnsupportedOperationException("${this::class.java.simpleName} has no run")
}
