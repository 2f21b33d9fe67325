/*
 * Contract for rewriting one flow of actions into another flow of the same action type.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ActionTransformer<A> {

    fun transform(actions: Flow<A>): Flow<A>

}
