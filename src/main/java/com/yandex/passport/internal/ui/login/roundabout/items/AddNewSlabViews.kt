package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.passport.R
import dsl.Ui

/** The views of the "add an account" row of the carousel (passport_roundabout_add_new_item). */
internal class AddNewSlabViews(activity: Activity) : Ui<LinearLayout> {

    override val root: LinearLayout =
        LayoutInflater.from(activity).inflate(R.layout.passport_roundabout_add_new_item, null, false) as LinearLayout

    val layout: LinearLayout get() = root
}
