package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import com.yandex.passport.R
import dimens.dp
import dsl.LayoutScope
import dsl.LayoutUi
import dsl.setBackgroundColorResource
import dsl.wrapContext
import slab.SlotSlab
import slab.SlotView

internal class RoundaboutUi(activity: Activity) : LayoutUi<ViewGroup>(activity) {

    /**
     * Callers insert content into this slab, and its view is the scroll view's only child.
     */
    val slot: SlotSlab

    private val scrollView: ScrollView

    init {
        val slotView = SlotView(wrapContext(ctx, 0))
        slot = SlotSlab(slotView)

        val builder = ScrollView(wrapContext(ctx, 0))
        // Applies 16dp of padding on every side, converted to pixels for the current density.
        builder.setPadding(16.dp, 16.dp, 16.dp, 16.dp)
        builder.setBackgroundColorResource(R.color.passport_roundabout_background)

        val slotContent = slot.view
        // Ignores its arguments and returns the existing slot view, so no second view is created
        // and the wrapped context below goes unused.
        val contentFactory: (Context, Int, Int) -> View = { _, _, _ -> slotContent }
        val content = contentFactory(wrapContext(builder.context, 0), 0, 0)
        builder.addView(content)
        // Keeps any params already set on the slot view. Otherwise the slot view fills the width
        // and sizes its height to its content.
        content.layoutParams = content.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Stored as a field because layout() runs after init and needs it.
        scrollView = builder
    }

    override fun LayoutScope.layout(): ViewGroup {
        // The scroll view built in init is passed in rather than recreated in the layout scope's
        // context.
        return createRoundaboutLayout(this.ctx, scrollView)
    }
}

/** The full-screen carousel's root: [content] over the carousel's background, filling the screen. */
internal fun createRoundaboutLayout(context: Context, content: View): ViewGroup =
    FrameLayout(context).apply {
        setBackgroundColorResource(R.color.passport_roundabout_background)
        addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
