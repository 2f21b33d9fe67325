/*
 * Four variants whose toString gives the lowercase value, not the constant name.
 */
package com.yandex.passport.internal.ui.domik.webam

enum class WebAmVariant(val value: String) {
    Portal("portal"),
    Neophonish("neophonish"),
    Doregish("doregish"),
    Nothing("nothing")
    ;

    override fun toString() = value
}
