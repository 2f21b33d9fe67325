/*
 * Defines an AppException subtype, built with or without a message.
 */
package unnamed

public class ExceptionType : AppException {
    public constructor() {}

    public constructor(str: String) : super(str) {}

    companion object {
        private const val serialVersionUID = 1L
    }
}
