/*
 * Exception for an invalid code, always carrying one fixed message.
 */
package unnamed

class InvalidCodeException : MessagingException("The specified code is invalid.")
