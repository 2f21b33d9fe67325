package unnamed

/**
 * Always the exact negation of isValid.
 */
fun PathProvider.isInvalid(): Boolean = !this.isValid()
