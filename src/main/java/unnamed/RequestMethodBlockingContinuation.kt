/*
 * Blocks the calling thread until MethodRequester returns its Result.
 */
package unnamed

import kotlinx.coroutines.runBlocking

fun requestMethodBlocking(dispatcher: Dispatcher, call: ApiCall<Any>): Result<Any> = runBlocking {
    MethodRequester(dispatcher, call).request(Unit)
}
