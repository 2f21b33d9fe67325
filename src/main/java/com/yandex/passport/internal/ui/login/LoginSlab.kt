/*
 * Builds a full-screen frame that holds the single slot view, which is created once when the slab
 * is constructed.
 */
package com.yandex.passport.internal.ui.login

import android.widget.FrameLayout
import android.view.ViewGroup
import dsl.LayoutUi
import dsl.wrapContext
import slab.SlabSlot
import ui.SlabContext

class LoginSlab(activity: LoginActivity) : LayoutUi<FrameLayout>(activity) {

    val slot: SlabSlot

    init {
        // Built in init so that slot is assigned before layout() reads it.
        val slotView = SlabViewFactory.createView(wrapContext(ctx, 0), 0, 0)
        slot = SlabSlot(slotView)
    }

    override fun SlabContext.layout(): FrameLayout {
        val layout = FrameLayout(wrapContext(ctx, 0))
        // The provider returns slot.view unchanged, so each call adds the same view; layout() may
        // run only once, since a view can have just one parent.
        val content = ConstantViewProvider(slot.view)(wrapContext(layout.context, 0), 0, 0)
        layout.addView(content)
        content.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return layout
    }
}
