/*
 * Builds a frame with a background colour and one image view centred in it at a fixed 48 dp
 * square. The image shows the animated drawable, or an empty 0 by 0 drawable when none could be
 * created.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class DrawableImageLayout(activity: Activity) : SlotViewBase<FrameLayout>(activity) {

    /**
     * Null when AnimatedDrawable.create returns nothing, which makes createView fall back to an
     * empty drawable.
     */
    val drawable: AnimatedDrawable? = AnimatedDrawable.create(activity, R.drawable.animated_image)

    override fun HasContext.createView(): FrameLayout {
        val frame = ManagedFrameLayout(wrapContext(ctx, 0), 0, 0)
        // Attach the new layout to the parent when building inside another layout
        if (this is ViewAttacher) {
            attach(frame)
        }
        applyBackground(frame, R.color.background)
        // The image view uses the frame's context and is attached before its layout params are
        // built and set.
        val imageView = ViewCreator.createView(wrapContext(frame.ctx, 0), 0, 0)
        with(frame) { imageView.attachView() }
        val params = frame.createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The WRAP_CONTENT values only seed the params and are replaced at once by 48 dp in both
        // directions, with FrameLayout gravity centring the image.
        params.width = 48.dp
        params.height = 48.dp
        params.gravity = Gravity.CENTER
        setImage(imageView, this@DrawableImageLayout.drawable ?: EmptyDrawable(0, 0))
        imageView.layoutParams = params
        return frame
    }

    object ViewCreator {
        /**
         * When both style values are zero the AppCompat image view is used; any other pair goes to
         * the plain ImageView constructor that accepts them.
         */
        fun createView(context: Context, defStyleAttr: Int, defStyleRes: Int): ImageView =
            if (defStyleAttr == 0 && defStyleRes == 0) {
                AppCompatImageView(context)
            } else {
                ImageView(context, null, defStyleAttr, defStyleRes)
            }
    }
}
