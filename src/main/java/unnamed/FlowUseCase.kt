package unnamed

import kotlinx.coroutines.flow.Flow

/** A use case whose answer is a flow: [execute] gives it for [params]. */
interface FlowUseCase<in P, out R> {
    fun execute(params: P): Flow<R>
}
