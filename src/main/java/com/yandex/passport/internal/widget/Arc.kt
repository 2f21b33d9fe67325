package com.yandex.passport.internal.widget

import android.graphics.Color
import android.graphics.RectF
import androidx.annotation.ColorInt

/**
 * One ring of [FancyProgressBar]: its size as a share of the view ([scale]), the pieces drawn on it as
 * (start angle, sweep) in degrees ([angles]), and how many turns it makes per animation cycle ([speed]).
 */
internal class Arc(
    val scale: Float,
    @ColorInt val color: Int = Color.BLACK,
    val speed: Float = 1f,
    val angles: List<Pair<Float, Int>>,
) {
    /** Where the ring is drawn; set from the view's size. */
    val boundingRect = RectF()
}

/** The pieces of the three rings: plain placeholder shapes. */
internal object ArcAngles {
    fun inner(): List<Pair<Float, Int>> = listOf(0f to 270)

    fun middle(): List<Pair<Float, Int>> = listOf(0f to 120, 180f to 120)

    fun outer(): List<Pair<Float, Int>> = listOf(0f to 80, 120f to 80, 240f to 80)
}
