package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    /**
     * Measures the view as a square, using the width spec for both dimensions.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The width spec is passed for height, so height follows width. For example, an exact
        // width of 300 gives 300x300.
        super.onMeasure(widthSpec, widthSpec)
    }
}
