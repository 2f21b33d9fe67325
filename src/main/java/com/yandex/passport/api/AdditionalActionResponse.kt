/*
 * Wraps a raw string in its own type; toString shows the raw value.
 */
package com.yandex.passport.api

inline class AdditionalActionResponse(val rawValue: String) {
    override fun toString(): String {
        return "AdditionalActionResponse(rawValue=$rawValue)"
    }
}
