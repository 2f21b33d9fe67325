/*
 * Extension shortcut that turns PopupOptions into PopupProperties via PopupProperties.from.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PopupOptions

fun PopupOptions.toPopupProperties() =
    PopupProperties.from(this)
