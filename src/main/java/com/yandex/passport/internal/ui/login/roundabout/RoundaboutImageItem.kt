package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.yandex.passport.api.Badge
import com.yandex.passport.common.resources.ImageResource
import slab.Slab
import ui.LayoutUi
import ui.Ui
import ui.ViewBuilder
import ui.imageView

/**
 * Shows one resource badge as a single ImageView.
 */
internal class RoundaboutImageItem(activity: Activity) : Slab<ImageView, Ui<ImageView>, Badge.ResourceBadge>() {

    override val container: Ui<ImageView> = ImageViewFactory(activity)

    /**
     * Each bind replaces the current drawable with the one loaded from the badge's resource id.
     */
    override suspend fun bindData(data: Badge.ResourceBadge) = with(container) {
        root.setImageDrawable(ImageResource.getDrawable(data.resId))
    }

    private class ImageViewFactory(
        activity: Context
    ) : LayoutUi<ImageView>(activity) {
        override fun ViewBuilder.create(): ImageView {
            return imageView()
        }
    }

}
