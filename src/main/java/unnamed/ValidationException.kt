/*
 * An Exception subclass that carries only a message string.
 */
package unnamed

class ValidationException(message: String) : Exception(message)
