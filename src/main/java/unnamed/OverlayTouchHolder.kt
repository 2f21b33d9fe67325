/*
 * Camera controls holder that ties an overlay click to a shutter animation, haptic feedback and a
 * call to presenter.handleError with the current orientation. It also keeps a touch interceptor
 * that swallows touches and is shown only while the mode switcher is expanded. init wires the
 * click listener, and onReset removes both listeners before the parent reset runs.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.view.isGone
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

@SuppressLint("ClickableViewAccessibility")
internal class OverlayTouchHolder(view: View) :
    AbstractCameraControlsView<StateObserver2>(view), StateEvent {

    private val touchStyle = ThemeColorHolder(containerView.context)

    /**
     * The non-null assertion throws during construction if the animated drawable cannot be created
     * from the theme resource.
     */
    private val animator = AnimatedVectorDrawableCompat.create(containerView.context, touchStyle.shutterDrawableRes)!!

    /**
     * The lookup is lazy and may return null, so every use below goes through a safe call.
     */
    private val touchInterceptor by lazy { containerView.findViewById<View>(R.id.touch_interceptor) }

    /**
     * The interceptor starts hidden and is raised above its siblings so that, once shown, it
     * receives touches first.
     */
    init {
        touchInterceptor?.bringToFront()
        // Swallow all touches while the interceptor is shown
        touchInterceptor?.setOnTouchListener { _, _ -> true }
        touchInterceptor?.let { ViewVisibility.setVisible(it, false) }
    }

    override fun setModeSwitcherExpanded(expand: Boolean) {
        super.setModeSwitcherExpanded(expand)
        touchInterceptor?.isGone = !expand
    }

    /**
     * Listeners are cleared before super.onReset, so no stale click reaches the old presenter.
     */
    override fun onReset() {
        overlayLayout?.setOnClickListener(null)
        touchInterceptor?.setOnTouchListener(null)
        super.onReset()
    }

    /**
     * The shutter drawable is set before the click listener and before super.init.
     */
    override fun init(presenter: StateObserver2) {
        setShutterDrawable(animator)
        overlayLayout?.setOnClickListener {
            animator.start()
            overlayLayout?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            presenter.handleError(orientation)
        }
        super.init(presenter)
    }
}
