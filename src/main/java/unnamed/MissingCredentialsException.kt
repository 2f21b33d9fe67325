/*
 * A messaging error naming the environment whose credentials were absent at properties
 * initialization.
 */
package unnamed

class MissingCredentialsException(
    environment: IntValueProvider
) : MessagingException(
    "Credentials were not specified at properties initialization for $environment"
)
