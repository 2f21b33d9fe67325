/*
 * Validation states; all builds a fresh array of the five values, in declaration order, on each
 * access.
 */
package unnamed

enum class ValidationState {

    UNKNOWN,

    REQUIRED,

    PASSED,

    DENIED,

    NOT_NEEDED;

    companion object {
        val all: Array<ValidationState>
            get() = arrayOf(UNKNOWN, REQUIRED, PASSED, DENIED, NOT_NEEDED)
    }
}
