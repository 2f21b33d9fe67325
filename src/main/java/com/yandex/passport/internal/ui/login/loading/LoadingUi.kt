/*
 * The loading layout with the main passport background drawable applied to its root LinearLayout.
 */
package com.yandex.passport.internal.ui.login.loading

import android.app.Activity
import android.widget.LinearLayout
import com.yandex.passport.R
import dsl.ViewUtils

internal class LoadingUi(activity: Activity) : LoadingLayout(activity) {
    override fun LinearLayout.applyBackground() {
        ViewUtils.setBackgroundRes(this, R.drawable.passport_background_main)
    }
}
