package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.yandex.passport.R
import dsl.Ui

/**
 * The views of an account row of the carousel (passport_roundabout_account_item): avatar, name,
 * second line and the Plus badge.
 */
internal class ChildSlabViews(activity: Activity) : Ui<ConstraintLayout> {

    override val root: ConstraintLayout =
        LayoutInflater.from(activity).inflate(R.layout.passport_roundabout_account_item, null, false) as ConstraintLayout

    val layout: ConstraintLayout get() = root
    val avatarView: ImageView = root.findViewById<ImageView>(R.id.passport_roundabout_avatar)!!
    val title: TextView = root.findViewById<TextView>(R.id.passport_roundabout_title)!!
    val subtitle: TextView = root.findViewById<TextView>(R.id.passport_roundabout_subtitle)!!
    val plusBadge: ImageView = root.findViewById<ImageView>(R.id.passport_roundabout_plus_badge)!!

    /** A row is reused for other accounts: the avatar goes back to the placeholder until its image comes. */
    fun updateLayout() {
        avatarView.setImageResource(R.drawable.passport_icon_user_unknown)
    }

    fun collapseSubtitle() {
        subtitle.isVisible = false
    }

    fun expandSubtitle() {
        subtitle.isVisible = true
    }
}
