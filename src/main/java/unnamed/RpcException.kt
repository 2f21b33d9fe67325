/*
 * An exception that carries the RPC method name, an optional request ID and the error, and takes
 * its message from error.message.
 */
package unnamed

class RpcException(
    val methodName: String,
    val requestId: String?,
    val error: RpcError
) : Exception(error.message)
