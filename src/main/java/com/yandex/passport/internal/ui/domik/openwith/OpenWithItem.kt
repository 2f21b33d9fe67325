package com.yandex.passport.internal.ui.domik.openwith

import android.graphics.Bitmap

/** An application the user may open (e.g. a mail app after a magic link was sent): its package, name and icon. */
data class OpenWithItem(
    val packageName: String,
    val name: String,
    val icon: Bitmap?,
)
