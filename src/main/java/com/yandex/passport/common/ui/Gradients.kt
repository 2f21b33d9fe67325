package com.yandex.passport.common.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader
import dimens.DimenUnits

/** Colours written as "#AARRGGBB" strings. */
object Colors {
    fun parse(color: String): Int = Color.parseColor(color)

    fun toInt(color: Int): Int = color
}

/** Points of a drawing, given in dp. */
object Points {
    fun of(x: Int, y: Int): PointF = PointF(DimenUnits.dpFloat(x), DimenUnits.dpFloat(y))
}

/** Gradient shaders. */
object Gradients {
    /** A linear gradient from [startPoint] to [endPoint] through the colours of [colorStops] (position to colour). */
    fun linear(
        startPoint: PointF,
        endPoint: PointF,
        tileMode: Shader.TileMode,
        colorStops: Map<Float, Int>,
    ): LinearGradient {
        val stops = colorStops.entries.sortedBy { it.key }
        return LinearGradient(
            startPoint.x, startPoint.y, endPoint.x, endPoint.y,
            stops.map { it.value }.toIntArray(),
            stops.map { it.key }.toFloatArray(),
            tileMode,
        )
    }
}
