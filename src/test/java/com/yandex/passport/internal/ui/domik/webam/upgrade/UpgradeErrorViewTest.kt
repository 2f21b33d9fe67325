/*
 * Builds a bare ComponentActivity, creates an UpgradeErrorView in it, and checks that the back
 * button's background is a RippleDrawable. On failure the assertion message prints the drawable
 * actually set.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.graphics.drawable.RippleDrawable
import androidx.activity.ComponentActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BuiltActivities

@RunWith(RobolectricTestRunner::class)
class UpgradeErrorViewTest {
    @get:Rule
    val activities = BuiltActivities()

    @Test
    fun theBackButtonGetsTheThemesSelectableBackground() {
        val activity = activities.build(ComponentActivity::class.java).setup().get()

        val background = UpgradeErrorView(activity).backButton.background

        assertTrue("$background", background is RippleDrawable)
    }
}
