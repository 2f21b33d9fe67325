/*
 * Enumerates three registration kinds: BIND_PHONE, SOCIAL_REGISTRATION and LITE_REGISTRATION.
 */
package unnamed

enum class RegistrationType {
    BIND_PHONE,
    SOCIAL_REGISTRATION,
    LITE_REGISTRATION
}
