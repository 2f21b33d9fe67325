/*
 * Defines two reusable TextView styles that share the regular font. The primary style uses 16sp
 * text, the primary color and 1dp letter spacing; the secondary style uses 14sp, the secondary
 * color and 2dp.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.widget.TextView
import com.yandex.passport.R
import dimens.floatDp
import dsl.Style
import dsl.letterSpacing
import dsl.setFont
import dsl.setTextColorResource

internal object TextStyles {
    val primaryTextStyle: Style<TextView> = object : Style<TextView> {
        override fun apply(view: TextView) {
            // TextView.setTextSize with a plain float is read in sp, so this is 16sp.
            view.textSize = 16f
            setTextColorResource(view, R.color.passport_roundabout_text_primary)
            setFont(view, R.font.ya_regular)
            letterSpacing(view, 1.floatDp)
        }
    }

    val secondaryTextStyle: Style<TextView> = object : Style<TextView> {
        override fun apply(view: TextView) {
            view.textSize = 14f
            setTextColorResource(view, R.color.passport_roundabout_text_secondary)
            setFont(view, R.font.ya_regular)
            letterSpacing(view, 2.floatDp)
        }
    }
}
