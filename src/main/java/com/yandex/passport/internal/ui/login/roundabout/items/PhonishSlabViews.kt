/*
 * Inflates the phone-number row once and keeps its phone text view. layout() and phoneView()
 * return those same instances, so a caller shows a number by setting text on phoneView().
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.passport.R
import dsl.Ui

/** The views of a phone-number account row of the carousel (passport_roundabout_phonish_item). */
internal class PhonishSlabViews(activity: Activity) : Ui<LinearLayout> {

    override val root: LinearLayout =
        LayoutInflater.from(activity).inflate(R.layout.passport_roundabout_phonish_item, null, false) as LinearLayout

    private val phone: TextView = root.findViewById<TextView>(R.id.passport_roundabout_phone)!!

    fun layout(): LinearLayout = root

    fun phoneView(): TextView = phone
}
