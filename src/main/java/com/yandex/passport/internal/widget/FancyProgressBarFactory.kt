package com.yandex.passport.internal.widget

import android.content.Context
import android.view.View

/**
 * Makes the [FancyProgressBar] of a layout built in code: the plain constructor without a style, else the
 * one taking the style attribute (the view has no constructor for a style resource).
 */
object FancyProgressBarFactory : (Context, Int, Int) -> View {
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        if (defStyleAttr == 0 && defStyleRes == 0) {
            FancyProgressBar(context)
        } else {
            FancyProgressBar(context, null, defStyleAttr)
        }

    fun create(context: Context, defStyleAttr: Int, defStyleRes: Int): FancyProgressBar =
        invoke(context, defStyleAttr, defStyleRes) as FancyProgressBar
}

fun fancyProgressBarFactory(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
    FancyProgressBarFactory(context, defStyleAttr, defStyleRes)

fun fancyProgressBar(context: Context, defStyleAttr: Int, defStyleRes: Int): FancyProgressBar =
    FancyProgressBarFactory(context, defStyleAttr, defStyleRes) as FancyProgressBar

/** The same factory under the name the error views use. */
object ProgressBarViews : (Context, Int, Int) -> View {
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        FancyProgressBarFactory(context, defStyleAttr, defStyleRes)

    fun progressBarFactory(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        FancyProgressBarFactory(context, defStyleAttr, defStyleRes)
}
