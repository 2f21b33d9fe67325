/*
 * Shared dp sizes for roundabout icons; the padded icon size is 48dp.
 */
package com.yandex.passport.internal.ui.login.roundabout

import dimens.dp

internal object Dimens {
    val iconSize = 44.dp
    val iconSizeWithPadding = iconSize + 4.dp
    val iconPadding = 24.dp
    val iconMargin = 24.dp
}
