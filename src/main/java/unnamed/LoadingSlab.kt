/*
 * Binds a loading state to a view that has a button and a progress bar. The button is shown or
 * hidden to match the state and fades in when it appears. A click emits LoadingButtonClick through
 * wishSource.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout

public abstract class LoadingSlab(private val wishSource: WishSource) : BindableSlab<LinearLayout, LoadingSlabView<LinearLayout>, BouncerUiState.Loading>() {

    /**
     * Set after the progress bar fades in, and reset in onDetach.
     */
    private var isBound = false

    override suspend fun bind(data: BouncerUiState.Loading) {
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(LogLevel.DEBUG, null, "$this.performBind($data)")
        }
        val loadingSlabView = loadingView
        val button = loadingSlabView.button
        val visible = button.visibility == View.VISIBLE
        // Because the current visibility is checked first, a rebind with the same state does not
        // restart the fade.
        if (visible != data.isButtonVisible) {
            button.visibility = if (data.isButtonVisible) View.VISIBLE else View.GONE
            if (button.visibility == View.VISIBLE) {
                button.alpha = 0f
                loadingSlabView.button.fadeIn()
            }
        }
        button.bindOnClick {
            wishSource.emitWish(BouncerWish.LoadingButtonClick)
        }
        // The progress bar fades in only on the first bind after a detach
        if (isBound) return
        loadingSlabView.progress.fadeIn()
        isBound = true
    }

    override fun onDetach() {
        super.onDetach()
        isBound = false
    }

    abstract val loadingView: LoadingSlabView<LinearLayout>

}
