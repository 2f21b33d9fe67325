/*
 * Defines a suspending hook that gets a chain holding the request and its context, and returns a
 * response.
 */
package interceptor

import context.RequestContext
import request.Request
import request.Response

interface Interceptor {
  suspend fun intercept(chain: Chain): Response

  interface Chain {
    val request: Request
    val context: RequestContext
  }
}
