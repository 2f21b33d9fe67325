/*
 * Wraps a fixed string as an ApiMethod whose result is that string, which fillBundle writes under
 * the method's name.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

class NamedStringValue(name: String, override val value: String) : ApiMethod<String>(name, null) {
    override fun fillBundle(bundle: Bundle) {
        bundle.putString(name, result)
    }

    override val result: String
        get() = value
}
