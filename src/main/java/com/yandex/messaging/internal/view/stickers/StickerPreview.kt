/*
 * Shows an enlarged sticker with its emoji in a full-screen popup over a sticker list, and can
 * also just load a sticker into its image view without the popup. showPreview lays out the
 * container, opens the popup and builds a grow-and-fade-in animator. It then loads the sticker and
 * starts that animator once the bitmap arrives. hidePreview cancels the loading, plays the reverse
 * animation and dismisses the popup 150 ms later. stickersView must be set before showPreview,
 * because layout and popup placement read it. showSticker, showPreview and hidePreview assert the
 * UI thread.
 */
package com.yandex.messaging.internal.view.stickers

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.yandex.messaging.internal.view.input.emojipanel.EmojiView
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import unnamed.CachedBitmap
import unnamed.ColorIds
import unnamed.ColorResolver
import unnamed.DimenIds
import unnamed.DimenUtils
import unnamed.ImageLoadCallback
import unnamed.ImageManager
import unnamed.MainThreadChecks
import unnamed.ScaleMode
import unnamed.StickerUris
import unnamed.Subscription
import unnamed.ViewIds

class StickerPreview(
    private val context: Context,
    private val imageManager: ImageManager,
    private val emojiLoader: EmojiLoader) {

    private var popupWindow: PopupWindow? = null
    private val previewSize = context.resources.getDimension(DimenIds.emojiPreviewSize).toInt()
    /**
     * Mutable because layoutContainer can shrink it on short screens. The smaller value persists
     * for later previews and serves as both the decode size and the animation target.
     */
    private var maxHeight = context.resources.getDimensionPixelSize(DimenIds.stickerPreviewMaxHeight)
    private val stickerSize = context.resources.getDimensionPixelSize(DimenIds.stickerSizeInPanel)
    /**
     * Starts at panel size; the size animators rewrite its width and height.
     */
    private val stickerView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(stickerSize, stickerSize)
    }
    private val emojiView = EmojiView(context).apply {
        layoutParams = LinearLayout.LayoutParams(previewSize, previewSize)
    }
    /**
     * Bottom gravity combined with the bottom padding from layoutContainer decides how high the
     * emoji and sticker sit.
     */
    private val container = LinearLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(ColorResolver.getColor(context, ColorIds.stickerPreviewBackground))
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        orientation = LinearLayout.VERTICAL

        addView(emojiView)
        addView(stickerView)
    }


    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null
    /**
     * Holds the emoji subscription; it is closed before each new load and on hide.
     */
    private var imageRequest: Subscription? = null

    lateinit var stickersView: StickersView

    private fun createShowAnimator(): AnimatorSet {
        return AnimatorSet().apply {
            // Grows from panel size to maxHeight while fading in.
            play(PreviewAnimations.createSizeAnimator(stickerView, stickerSize, maxHeight))
                .with(PreviewAnimations.createAlphaAnimator(stickerView, 0f, 1f))
        }
    }

    private fun createHideAnimator(): AnimatorSet {
        return AnimatorSet().apply {
            // Starts from the current height, so hiding mid-grow shrinks from wherever the sticker
            // stopped.
            play(PreviewAnimations.createSizeAnimator(stickerView, stickerView.height, stickerSize))
                .with(PreviewAnimations.createAlphaAnimator(stickerView, 1f, 0f))
        }
    }


    fun showSticker(stickerId: String, emoji: String) {
        MainThreadChecks.assertUiThread()
        loadSticker(stickerId, emoji, false)
    }

    fun showPreview(stickerId: String, emoji: String) {
        MainThreadChecks.assertUiThread()
        // check throws IllegalStateException while stickersView is unassigned.
        check(::stickersView.isInitialized) { "to use preview stickersView should be initialized" }

        // showPopup runs layoutContainer first, so the animator built next uses any reduced
        // maxHeight.
        showPopup()
        showAnimator = createShowAnimator()
        loadSticker(stickerId, emoji, true)
    }

    private fun showPopup() {
        layoutContainer()

        popupWindow = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .apply {
                showAtLocation(stickersView, Gravity.CENTER, 0, 0)
            }

    }

    fun hidePreview() {
        MainThreadChecks.assertUiThread()
        imageManager.cancel(stickerView)
        showAnimator?.cancel()
        showAnimator = null

        // Shrink and fade start right away; the popup stays until the delayed block below.
        hideAnimator = createHideAnimator().apply { start() }

        imageRequest?.close()
        imageRequest = null
        // The 150 ms delay equals the animators' duration, so the image is cleared and the popup
        // dismissed once the shrink ends.
        stickerView.postDelayed({
            stickerView.setImageResource(0)
            popupWindow?.dismiss()
            popupWindow = null

            hideAnimator?.cancel()
            hideAnimator = null
        }, 150L)
    }

    private fun loadSticker(stickerId: String, stickerEmoji: String, animate: Boolean) {
        // Requests a maxHeight square bitmap scaled with FIT_CENTER.
        imageManager.loadImage(StickerUris.createUri(stickerId))
            .width(maxHeight)
            .height(maxHeight)
            .scaleMode(ScaleMode.FIT_CENTER)
            .also {
                // Closing the previous subscription means only the latest emoji result reaches
                // emojiView.
                imageRequest?.close()
                imageRequest = null
                imageRequest = emojiLoader.loadEmoji({
                    emojiView.setData(it)
                }, stickerEmoji, previewSize)
                if (animate) {
                    // The show animation starts only when the bitmap loads successfully.
                    it.intoWithCallback(stickerView, object : ImageLoadCallback {
                        override fun onSuccess(cachedBitmap: CachedBitmap) {
                            showAnimator?.start()
                        }
                    })
                } else {
                    // showSticker path: plain load with no callback and no animation.
                    it.into(stickerView)
                }
            }
    }

    private fun layoutContainer() {
        val screenSize = context.resources.displayMetrics.heightPixels
        // Screen height left above the sticker list.
        val availableHeight = screenSize - stickersView.height
        val minMargin = DimenUtils.dpToPx(16)
        val minPadding = DimenUtils.dpToPx(20)

        // we have space for sticker and sticker list
        if (availableHeight - (maxHeight + previewSize + minMargin + minPadding) > 0) {
            // Fits above the list. Example in px: screen 2000, list 800, available 1200; with
            // maxHeight 600, preview 100, margin 48 and padding 60, 1200 − 808 > 0, so the bottom
            // padding is 860.
            container.setPadding(0, 0, 0, stickersView.height + minPadding)
            (stickerView.layoutParams as LinearLayout.LayoutParams).topMargin = minMargin
        } else if (screenSize - (previewSize + maxHeight + minMargin) > 0) {
            // Fits on the whole screen: half the spare height becomes the bottom padding, e.g.
            // (1000 − 100 − 600 − 48) / 2 = 126.
            val padding = (screenSize - previewSize - maxHeight - minMargin) / 2
            container.setPadding(0, 0, 0, padding)
            (stickerView.layoutParams as LinearLayout.LayoutParams).topMargin = minMargin
        } else {
            // Tight screens retry with 12 dp padding and margin, shadowing the outer values.
            val minPadding = DimenUtils.dpToPx(12)
            val minMargin = DimenUtils.dpToPx(12)
            container.setPadding(0, 0, 0, minPadding)
            if (screenSize - (previewSize + maxHeight + minPadding + minMargin) > 0) {
                (stickerView.layoutParams as LinearLayout.LayoutParams).topMargin = minMargin
                return
            }

            // Otherwise the sticker shrinks to the remaining height, e.g. 700 − (100 + 36 + 36) =
            // 528, but never below stickerSize.
            maxHeight = Math.max(stickerSize, screenSize - (previewSize + minPadding + minMargin))
        }
    }


    companion object PreviewAnimations {

        /**
         * Sets both width and height every frame and reassigns layoutParams to trigger relayout;
         * shrinking accelerates and growing decelerates.
         */
        private fun createSizeAnimator(targetView: View, start: Int, end: Int) = ValueAnimator
            .ofInt(start, end)
            .apply {
                duration = 150
                addUpdateListener {
                    val size: Int = it.animatedValue as Int
                    targetView.layoutParams.let { params ->
                        params.width = size
                        params.height = size

                        targetView.layoutParams = params
                    }
                }
                interpolator = if (start > end) AccelerateInterpolator() else DecelerateInterpolator()
            }

        private fun createAlphaAnimator(targetView: View, start: Float, end: Float) = ValueAnimator
            .ofFloat(start, end)
            .apply {
                duration = 150
                addUpdateListener {
                    targetView.alpha = it.animatedValue as Float
                }
                interpolator = if (start > end) AccelerateInterpolator() else DecelerateInterpolator()
            }

        fun setStickerTag(view: View, stickerId: String, stickerText: String) {
            // getStickerId and getStickerText read these tags back from the same view.
            view.setTag(ViewIds.stickerIdTag, stickerId)
            view.setTag(ViewIds.stickerTextTag, stickerText)
        }

        /**
         * Null when the tag is missing or is not a String.
         */
        fun getStickerId(view: View) = view.getTag(ViewIds.stickerIdTag) as? String

        fun getStickerText(view: View): String {
            val text = view.getTag(ViewIds.stickerTextTag) as? String
            // Falls back to an empty string instead of null.
            return text ?: ""
        }
    }
}
