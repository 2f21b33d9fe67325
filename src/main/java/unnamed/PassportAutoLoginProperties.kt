/*
 * A single shared PropertiesBase typed to Environment2, named passport-auto-login-properties.
 */
package unnamed

internal object PassportAutoLoginProperties : PropertiesBase<Environment2>("passport-auto-login-properties")
