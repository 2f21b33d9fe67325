/*
 * Backend exception for a rejected token, defaulting its message.
 */
package unnamed

class InvalidTokenException(message: String = "Invalid token") : BackendException(message)
