package com.yandex.passport.internal.util.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/** Colours the context's theme gives its attributes. */
object ThemeAttrs {
    /** The colour of [attr] in the theme of [context]; a reference to a colour resource is followed. */
    @ColorInt
    fun getColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        check(context.theme.resolveAttribute(attr, value, true)) { "attribute $attr is not set in the theme" }
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = getColor(context, attr)
}

@ColorInt
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = ThemeAttrs.getColor(context, attr)
