/*
 * Binds the camera control views found in a container layout to a presenter and drives them from
 * presenter callbacks. init must run first: it creates the cancellation signal, wires the buttons
 * and a combined pinch-zoom and tap-to-focus listener on the touch area, then attaches the
 * presenter, which onReset undoes. User actions go out as presenter calls. The presenter pushes
 * back flash mode, zoom range and level, focus result, orientation and gallery thumbnail. Zoom
 * state is shared through minZoom and maxZoom, which map raw zoom values to the 0..1 progress
 * exchanged with the presenter.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.CancellationSignal
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.yandex.eye.camera.kit.ui.view.CameraZoomView
import com.yandex.eye.camera.kit.ui.view.ClippedImageView
import com.yandex.eye.camera.kit.ui.view.EyeCameraModeSwitcherView
import com.yandex.eye.camera.kit.ui.view.FocusIndicatorView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * detectZoom and detectFocus decide which touch listeners init builds; with both false the touch
 * area gets a composite over an empty list.
 */
@SuppressLint("ClickableViewAccessibility")
internal abstract class AbstractCameraControlsView<PRESENTER : ActionListener<*>>(
    val containerView: View,
    private val detectZoom: Boolean = true,
    private val detectFocus: Boolean = true
) : BasePresenterView<PRESENTER>(), CameraModeView<PRESENTER> {

    /**
     * Each view is looked up once, on first use. Views missing from the layout resolve to null,
     * and their features are then skipped; the gallery preview and the focus indicator must be there.
     */
    protected val overlayLayout: FrameLayout? by lazy { containerView.findViewById<FrameLayout?>(R.id.overlay_layout) }
    protected val modeButton: View? by lazy { containerView.findViewById<View?>(R.id.mode_button) }
    protected val rotateButton: View? by lazy { containerView.findViewById<View?>(R.id.rotate_button) }
    /**
     * Uses non-null assertion, so a layout without this view throws on first access, which
     * includes the first showState, because buttons always contains it.
     */
    val previewImage by lazy { containerView.findViewById<ClippedImageView>(R.id.preview_image)!! }
    private val backButton: View? by lazy { containerView.findViewById<View?>(R.id.back_button) }
    val touchArea: View? by lazy { containerView.findViewById<View?>(R.id.touch_area) }
    private val zoomView: CameraZoomView? by lazy { containerView.findViewById<CameraZoomView?>(R.id.zoom_view) }
    private val zoomLabel: TextView? by lazy { containerView.findViewById<TextView?>(R.id.zoom_label) }
    /**
     * Asserted non-null like previewImage; a missing view throws on the first
     * setFocusIndicatorActive call.
     */
    val focusIndicator by lazy { containerView.findViewById<FocusIndicatorView>(R.id.focus_indicator)!! }
    private val modeSwitcher: EyeCameraModeSwitcherView? by lazy { containerView.findViewById<EyeCameraModeSwitcherView?>(R.id.mode_switcher) }

    private val iconResolver: ThemeDimens = ThemeDimens(containerView.context)
    /**
     * Rebuilt on every read; views absent from the layout are dropped, so only present views are
     * rotated.
     */
    private val buttons: List<View> get() = listOfNotNull(overlayLayout, modeButton, rotateButton, previewImage)

    /**
     * Set only in init, so onReset or setPreviewImage before init throws
     * UninitializedPropertyAccessException; after onReset it stays cancelled until init replaces
     * it.
     */
    private lateinit var cancellationSignal: CancellationSignal

    /**
     * Non-null only when detectZoom is set and init has run; otherwise zoom updates change just
     * the fields and labels.
     */
    private var zoomController: ScaleController? = null
    /**
     * Range used when the scale controller is built in init if no onZoomRangeChanged arrived
     * earlier.
     */
    private var minZoom: Float = 1f
    private var maxZoom: Float = 7f

    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob() + CoroutineName("view")

    /**
     * The presenter is attached after all listeners are bound; the listeners read it only when an
     * event fires.
     */
    override fun init(presenter: PRESENTER) {
        cancellationSignal = CancellationSignal()

        bindBackButton(presenter)
        bindRotateButton(presenter)
        bindModeButton(presenter)
        bindTouchListeners(presenter)
        bindPreview(presenter)
        super.attachPresenter(presenter)
    }

    /**
     * Cancels this view's coroutine job and the signal used by thumbnail loads, then detaches the
     * listeners set in init.
     */
    override fun onReset() {
        cancel()
        cancellationSignal.cancel()

        backButton?.setOnClickListener(null)
        rotateButton?.setOnClickListener(null)
        modeButton?.setOnClickListener(null)
        touchArea?.setOnTouchListener(null)

        modeSwitcher?.collapseSwitcher()

        super.onReset()
    }

    override fun showState(orientation: Rotation) {
        super.showState(orientation)
        buttons.forEach { rotateView(it, orientation) }
    }

    /**
     * A null mode clears the background with resource 0 and hides the button while keeping its
     * layout space.
     */
    override fun updateFlashIcon(flashMode: FlashMode2?) {
        modeButton?.apply {
            setBackgroundResource(flashMode?.toIconRes() ?: 0)
            visibility = if (flashMode == null) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun FlashMode2.toIconRes() = when(this) {
            FlashMode2.AUTO -> iconResolver.quaternary
            FlashMode2.OFF -> iconResolver.secondary
            FlashMode2.ON -> iconResolver.tertiary
            FlashMode2.TORCH -> iconResolver.quinary
    }

    private fun bindBackButton(presenter: PRESENTER) {
        backButton?.apply {
            visibility = View.VISIBLE
            setOnClickListener { presenter.onBackPressed() }
        }
    }

    /**
     * The controller gets the new range before the fields change; later changeZoom and updateZoom
     * use the new bounds.
     */
    override fun onZoomRangeChanged(zoomRange: ClosedRange<Float>) {
        zoomController?.let { controller ->
            controller.setRange(zoomRange)
            // Re-applies the current value, clamped, so that it fits the new bounds.
            controller.updateValue(controller.currentValue, animate = true)
        }

        minZoom = zoomRange.start
        maxZoom = zoomRange.endInclusive
    }

    /**
     * Each click spins the button one full turn: at orientation 90 it jumps to -90 and animates to
     * 270, ending where it started.
     */
    private fun bindRotateButton(presenter: PRESENTER) {
        rotateButton?.apply {
            setBackgroundResource(iconResolver.primary)
            setOnClickListener { view ->
                view.rotation = -orientation.degrees.toFloat()
                view.animate().rotation(-orientation.degrees + 360f).start()

                presenter.onRotateClick()
            }
        }
    }

    override fun setModeSwitcherExpanded(expand: Boolean) {
        modeSwitcher?.apply {
            if (expand) hideSwitcher() else collapseSwitcher()
        }
    }

    /**
     * Forwards clicks only while the button is visible, that is after updateFlashIcon received a
     * non-null mode.
     */
    private fun bindModeButton(presenter: PRESENTER) {
        modeButton?.apply {
            setOnClickListener {
                if (it.visibility == View.VISIBLE) {
                    presenter.onModeButtonClick()
                }
            }
        }
    }

    /**
     * Returns null when focus detection is off, and listOfNotNull then drops it. A tap shows the
     * indicator only if the touch area exists and the presenter accepts the point for that area
     * size.
     */
    private fun createFocusTouchListener(): View.OnTouchListener? {
        if (!detectFocus) return null

        return GestureTapListener(containerView.context) { x, y ->
            touchArea?.toSize()?.let { touchAreaSize ->
                val point = PointF(x, y)
                if (presenter?.isPointInFocusArea(point, touchAreaSize) == true) {
                    focusIndicator?.showAt(x, y)
                }
            }
        }
    }

    /**
     * The controller takes the current min and max as its range and is kept so that range changes
     * and presenter zoom updates reach it.
     */
    private fun createZoomTouchListener(): View.OnTouchListener? {
        if (!detectZoom) return null

        return ScaleController(containerView.context, minZoom..maxZoom, onScaleChange = ::changeZoom,
            onScaleBegin = ::onBeginZoom, onScaleEnd = ::onEndZoom)
            .also { zoomController = it }
    }

    /**
     * Installs the zoom and tap-to-focus touch listeners on the touch area
     */
    private fun bindTouchListeners(presenter: PRESENTER) {
        // Zoom listener comes before the focus listener, and disabled ones are left out.
        val touchListeners = listOfNotNull(createZoomTouchListener(), createFocusTouchListener())
        val compositeListener = CompositeTouchListener(touchListeners)

        touchArea?.setOnTouchListener(compositeListener)
    }

    /**
     * Makes both zoom views visible, then fades them in with no delay.
     */
    private fun onBeginZoom() {
        zoomView?.let { ViewVisibility.setVisible(it, true) }
        zoomLabel?.let { ViewVisibility.setVisible(it, true) }
        animateZoomControls(true, 0)
    }

    /**
     * Fades the zoom views out after 500 ms and reports the final progress as a percentage.
     */
    private fun onEndZoom() {
        animateZoomControls(false, 500)
        val zoomLog = EyeCameraAnalytics.zoom
        zoomView?.let { zoomLog.reportZoom(MathUtils.toPercent(it.zoomProgress)) }
    }

    override fun setFocusIndicatorActive(isActive: Boolean) {
        if (isActive) {
            focusIndicator.showSuccess()
        } else {
            focusIndicator.showFail()
        }
    }

    /**
     * Changes alpha only; the visibility set in onBeginZoom stays on after fading out.
     */
    private fun animateZoomControls(visible: Boolean, startDelay: Long) {
        val alpha = if (visible) 1f else 0f
        zoomView?.animate()?.alpha(alpha)?.setStartDelay(startDelay)?.start()
        zoomLabel?.animate()?.alpha(alpha)?.setStartDelay(startDelay)?.start()
    }

    private fun bindPreview(presenter: PRESENTER) {
        previewImage?.let { image ->
            image.setOnClickListener { presenter.onGalleryClick() }
        }
    }

    override fun setGalleryButtonVisible(visible: Boolean) {
        previewImage.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Rotates a given view to the target [orientation].
     *
     * @param view The view to rotate.
     * @param orientation The rotation to apply.
     */
    private fun rotateView(view: View, orientation: Rotation) {
        view.rotation = view.rotation % 360
        view.animate().rotation(-orientation.degrees.toFloat()).start()
    }

    /**
     * A null request clears the image. Otherwise the thumbnail is fetched on the calling thread at
     * the dimension size, with the shared signal so onReset can cancel it. The bitmap is then set
     * through post on the view's thread.
     */
    override fun setPreviewImage(request: ThumbnailRequest?) {
        if (request == null) {
            previewImage.post {
                previewImage.setUri(null)
            }
            return
        }
        val size = containerView.context.resources.getDimensionPixelSize(R.dimen.thumbnail_size)

        val bitmap = request.getThumbnail(containerView.context, size, cancellationSignal)

        previewImage.post {
            previewImage.setBitmap(bitmap)
        }
    }

    /**
     * Does nothing when the overlay layout is absent from the layout.
     */
    fun setShutterDrawable(drawable: Drawable, animate: Boolean = true) {
       overlayLayout?.let { layout ->
            layout.changeBackground(drawable, animate)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeZoom(value: Float) {
        // Maps a raw value onto 0..1: value 4 over 1..7 gives 0.5, labelled "4.00x" in the default
        // locale, and the presenter receives 0.5.
        val progress = (value - minZoom) / (maxZoom - minZoom)
        zoomView?.zoomProgress = progress
        zoomLabel?.text = String.format("%.2fx", value)

        presenter?.onZoomChanged(progress)
    }

    @SuppressLint("SetTextI18n")
    override fun updateZoom(zoom: Float) {
        // Inverse of changeZoom, e.g. progress 0.5 over 1..7 gives 4. animate = false moves the
        // value without clamping or notifying.
        val value = minZoom + (maxZoom - minZoom) * zoom
        zoomView?.zoomProgress = zoom
        zoomLabel?.text = String.format("%.2fx", value)
        zoomController?.updateValue(value, animate = false)
    }

    /**
     * The animated path delegates to the two-argument overload with the theme's short animation
     * time; otherwise the background is swapped at once.
     */
    fun View.changeBackground(background: Drawable, animate: Boolean) {
        if (animate) {
            changeBackground(background, iconResolver.shortAnimTime)
        } else {
            this.background = background
        }
    }

    fun getAnimatedDrawable(resId: Int): AnimatedVectorDrawableCompat =
        containerView.context.animatedDrawable(resId)

    /**
     * ContextCompat returns null when the resource cannot be resolved, hence the nullable result.
     */
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(containerView.context, resId)
}
