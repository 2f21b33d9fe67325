/*
 * Groups the login screen's slab, renderer and wish source.
 */
package com.yandex.passport.internal.ui.login

internal interface LoginDependencies {
    val ui: LoginSlab
    val renderer: LoginRenderer
    val wishSource: LoginWishSource
}
