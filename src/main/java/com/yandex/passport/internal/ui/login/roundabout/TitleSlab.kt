/*
 * Provides a slab whose UI is one TextView that shows the accounts string in 24sp bold text with
 * the primary roundabout color.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.yandex.passport.R
import dsl.AddingViewBuilder
import dsl.LayoutUi
import dsl.Ui
import dsl.ViewBuilder
import dsl.createView
import dsl.setFont
import dsl.setTextColorResource
import dsl.setTextResource
import dsl.wrapContext
import slab.UiSlab

internal class TitleSlab(activity: Activity) : UiSlab<TextView, Ui<TextView>>() {

    /**
     * The layout holder is created once per slab and uses the activity as its context.
     */
    private val titleHolder = TitleViewFactory(activity)

    override fun ui(): Ui<TextView> = titleHolder

    private class TitleViewFactory(context: Context) : LayoutUi<TextView>(context) {
        override fun ViewBuilder.layout(): TextView {
            val factory: (Context, Int, Int) -> TextView = ::createView
            // The view comes from the generic createView factory with a wrapped context.
            val result = factory(wrapContext(this.ctx, 0), 0, 0)
            // The view is attached only when the builder is an AddingViewBuilder; otherwise the
            // caller has to add the returned view itself.
            if (this is AddingViewBuilder) this.addToParent(result)

            result.textSize = 24f
            setTextColorResource(result, R.color.passport_roundabout_text_primary)
            setFont(result, R.font.ya_bold)
            setTextResource(result, R.string.passport_accounts)

            return result
        }
    }

}
