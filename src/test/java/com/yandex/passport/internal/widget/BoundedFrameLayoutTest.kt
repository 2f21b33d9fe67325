/*
 * Measures a layout capped at 600px wide twice at the same height, first wider than the cap and
 * then narrower, checking that the side padding set by the first measure is not carried into the
 * second.
 */
package com.yandex.passport.internal.widget

import android.view.View.MeasureSpec
import com.yandex.passport.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoundedFrameLayoutTest {
    @Test
    fun aNarrowerMeasureDropsTheCenteringPaddingOfAWiderOne() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.passport_maxWidth, "600px").build()
        val layout = BoundedFrameLayout(RuntimeEnvironment.getApplication(), attrs)
        val height = MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY)

        layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), height)
        // 1000 wide against a 600 cap leaves 400 spare, split evenly as 200 on each side.
        assertEquals(200, layout.paddingLeft)
        layout.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), height)
        assertEquals(0, layout.paddingLeft)
        assertEquals(0, layout.paddingRight)
    }
}
