/*
 * Maps any throwable to an AppError through toConnectivityError.
 */
package unnamed

internal fun Throwable.toAppError(): AppError = toConnectivityError()
