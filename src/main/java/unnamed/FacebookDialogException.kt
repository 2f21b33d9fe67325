/*
 * Carries an error code and a failing URL alongside the message, and toString prints all three
 * inside braces; a null message or URL prints as null.
 */
package unnamed

class FacebookDialogException(
    message: String?,
    private val errorCode: Int,
    private val failingUrl: String?,
) : AppException(message) {

    override fun toString(): String {
        return "{FacebookDialogException: " +
                "errorCode: " + errorCode + ", " +
                "message: " + message + ", " +
                "url: " + failingUrl + "}"
    }

    companion object {
        const val serialVersionUID: Long = 1
    }
}
