package com.yandex.passport.internal.ui.login

import android.widget.FrameLayout
import g3.a_2
import g3.d_2
import g3.j_2
import g3.k_2
import h3.b_2
import slab.n_2

class LoginSlab(activity: LoginActivity) : d_2<FrameLayout>(activity) {

    val slot: n_2

    init {
        // Built in init so that slot is assigned before i() reads it.
        val slotView = SlabViewFactory.createView(k_2.a(ctx, 0), 0, 0)
        if ((this as Any) is a_2) {
            (this as a_2).a(slotView)
        }
        slot = n_2(slotView)
    }

    override fun j_2.i(): FrameLayout {
        val layout = b_2(k_2.a(ctx, 0), 0, 0)
        if (this is a_2) {
            this.a(layout)
        }
        // The provider returns the slot's existing view, so the layout wraps that instance rather
        // than a new one.
        val content = ConstantViewProvider(slot.f())(k_2.a(layout.ctx, 0), 0, 0)
        layout.a(content)
        content.layoutParams = layout.f(-1, -1)
        return layout
    }
}
