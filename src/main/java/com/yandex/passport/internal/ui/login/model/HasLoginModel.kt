/*
 * Exposes a LoginModel to whatever component implements this interface.
 */
package com.yandex.passport.internal.ui.login.model

internal interface HasLoginModel {
    fun getModel(): LoginModel
}
