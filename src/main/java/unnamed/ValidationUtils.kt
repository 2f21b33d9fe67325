/*
 * isInvalid is true exactly when the provider's isValid is false.
 */
package unnamed

internal fun PathProvider.isInvalid(): Boolean = !this.isValid
