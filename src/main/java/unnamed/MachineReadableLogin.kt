/*
 * Defines the string bundle key "machine-readable-login" for passing this value.
 */
package unnamed

import com.yandex.passport.internal.methods.StringBundleKey

object MachineReadableLogin : StringBundleKey("machine-readable-login")
