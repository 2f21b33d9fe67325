/*
 * Inflates the carousel's inner layout once and looks up its logo slot, close button and account
 * list. The list gets a vertical linear layout manager, the adapter passed in, and a divider
 * decoration between rows.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import dsl.Ui
import slab.SlabSlot
import slab.SlabView

/**
 * The carousel's inner view (passport_roundabout_inner): a slot for the logo, the close button and the
 * list of accounts, which [adapter] fills.
 */
internal class RoundaboutView(
    activity: Activity,
    adapter: RoundaboutAdapter,
) : Ui<ConstraintLayout> {

    /**
     * Inflated with no parent, so the root's own layout params are not applied until a caller adds
     * the view to a container.
     */
    override val root: ConstraintLayout =
        LayoutInflater.from(activity).inflate(R.layout.passport_roundabout_inner, null, false) as ConstraintLayout

    val slot: SlabSlot = SlabSlot(root.findViewById<SlabView>(R.id.passport_roundabout_logo_slot)!!)

    val closeButton: ImageButton = root.findViewById<ImageButton>(R.id.passport_roundabout_close)!!

    val list: RecyclerView = root.findViewById<RecyclerView>(R.id.passport_roundabout_list)!!.apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        addItemDecoration(RoundaboutDividerDecoration(activity))
    }
}
