/*
 * Shows a badge's image as a list item in a plain ImageView. The view is built once, when the item
 * is created, and then reused. Each bind only swaps the drawable, which is loaded from the badge's
 * resource id using the view's own context.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.yandex.passport.api.Badge
import com.yandex.passport.common.resources.ImageResource
import dsl.LayoutUi
import dsl.Ui
import dsl.ViewBuilder
import dsl.createView
import slab.BindableSlab

internal class RoundaboutImageItem(activity: Activity) : BindableSlab<ImageView, Ui<ImageView>, Badge.ResourceBadge>() {

    private val container: Ui<ImageView> = ImageViewFactory(activity)

    override fun ui(): Ui<ImageView> = container

    /**
     * Binding again replaces the previous drawable, so one instance can be rebound to different
     * badges.
     */
    override suspend fun performBind(data: Badge.ResourceBadge) = with(container) {
        root.setImageDrawable(ImageResource.toDrawable(data.resId, root.context))
    }

    private class ImageViewFactory(
        activity: Context
    ) : LayoutUi<ImageView>(activity) {
        override fun ViewBuilder.layout(): ImageView {
            return createView<ImageView>(ctx, 0, 0)
        }
    }

}
