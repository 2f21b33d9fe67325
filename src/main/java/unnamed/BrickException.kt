/*
 * Declares an exception type that carries no message or cause.
 */
package unnamed

class BrickException: Exception()
