/*
 * Wraps a value that has passed every check so far. check returns this same object while the
 * condition holds, otherwise a FailedValidation carrying the value, tag, message, logger and
 * verification mode.
 */
package unnamed

class ValidatedValue<T>(
    private val value: T,
    private val tag: String,
    private val verificationMode: Validator.VerificationMode,
    private val logger: Logger
) : Validator<T>() {

    override fun getValue(): T = value

    override fun check(message: String, condition: (T) -> Boolean): Validator<T> {
        return if (condition(value)) {
            this
        } else {
            FailedValidation(
                value = value,
                tag = tag,
                message = message,
                logger = logger,
                verificationMode = verificationMode
            )
        }
    }
}
