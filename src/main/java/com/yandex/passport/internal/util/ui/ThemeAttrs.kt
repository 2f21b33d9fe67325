package com.yandex.passport.internal.util.ui

import android.content.Context
import android.content.res.Resources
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
        if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT || value.resourceId == 0) {
            return value.data
        }
        // A colour resource (or colour state list, its default colour); an attribute that names another kind of
        // resource gives its raw value.
        return try {
            ContextCompat.getColor(context, value.resourceId)
        } catch (e: Resources.NotFoundException) {
            value.data
        }
    }

    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = getColor(context, attr)
}

@ColorInt
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = ThemeAttrs.getColor(context, attr)

/** The colour of the theme attribute [attr]. */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int = ThemeAttrs.getColor(this, attr)
