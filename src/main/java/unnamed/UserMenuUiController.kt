/*
 * Shows the user menu root and sets up its back button with a localized label and the caller's
 * click callback, then returns the button. showError also hides the progress view, shows the error
 * view and picks the message by whether the connection was lost.
 */
package unnamed

import android.view.View
import android.widget.Button

/**
 * Shows the zero page and the error state of the user menu screen.
 */
class UserMenuUiController(
    val ui: UserMenuActivityUi,
    private val stringRepository: StringRepository,
) {

    fun showZeroPage(buttonCallback: () -> Unit): Button {
        ui.run {
            views.root.visibility = View.VISIBLE

            // apply yields the button itself, and let returns it from showZeroPage as a non-local
            // return out of run.
            views.backButton.apply {
                visibility = View.VISIBLE
                bindText(this, stringRepository.mapErrorString(ErrorCode.BACK_BUTTON))
                bindOnClick { buttonCallback() }
            }.let { return it }
        }
    }

    fun showError(
        errorSourceIsConnectionLost: Boolean,
        buttonCallback: () -> Unit,
    ): Button = ui.run {
        views.root.visibility = View.VISIBLE
        views.progress.visibility = View.GONE
        views.errorView.visibility = View.VISIBLE
        views.errorMessage.visibility = View.VISIBLE
        val errorMessage = views.errorMessage
        val code = if (errorSourceIsConnectionLost) {
            ErrorCode.ERROR_CONNECTION_LOST
        } else {
            ErrorCode.ERROR_UNEXPECTED
        }
        val text = stringRepository.mapErrorString(code)
        bindText(errorMessage, text)

        // This apply block is the last expression of run, so the back button becomes showError's
        // return value.
        views.backButton.apply {
            visibility = View.VISIBLE
            bindText(this, stringRepository.mapErrorString(ErrorCode.BACK_BUTTON))
            bindOnClick { buttonCallback() }
        }
    }
}
