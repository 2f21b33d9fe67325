/*
 * Converts error strings and raw error code strings into integer codes.
 */
package unnamed

interface ErrorCodeMapper {
    fun mapErrorString(string: ErrorString): Int

    fun parseErrorCode(errorCode: String): Int
}
