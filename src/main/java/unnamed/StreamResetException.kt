/*
 * IOException for a reset stream, carrying its ErrorCode.
 */
package unnamed

import java.io.IOException

class StreamResetException(val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
