/*
 * Binds error data to a slab. It fills the app name, analytical id, error code and message, and
 * current time into views. The retry button emits Wish.Retry. The copy button copies those four
 * view texts as one block and shows a toast. onBind subscribes to the orientation controller as
 * the error-slab client, and onUnbind closes that subscription.
 */
package unnamed

import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Slab that shows error details and lets the user copy them.
 */
class ErrorSlab(
    override val ui: ErrorSlabUi,
    private val wishSource: WishSource,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val analyticalIdentifiersProvider: IdentifiersProvider,
    private val clipboardController: Api,
    private val activityOrientationController: ActivityOrientationController
) : BindableSlab<ConstraintLayout, ErrorSlabUi, Middleware2.Data>() {

    private var subscription: CloseableHandle? = null

    override suspend fun performBind(data: Middleware2.Data) {
        ui.retryButton().view().bindOnClick {
            wishSource.emitWish(Wish.Retry)
        }

        with(ui.views) {
            appNameView.text = applicationDetailsProvider.getApplicationName()
            // Falls back to an empty string when no analytical id is available.
            analyticalIdView.text = analyticalIdentifiersProvider.analyticalIdentifiers.analyticalId ?: ""
            errorView.text = "Error(${data.code}, ${data.message})"
            timeView.text = currentTimestamp()
        }

        ui.copyButton().bindOnClick {
            clipboardController.copy("errorInfo", errorInfoText)
            Toast.makeText(ui.ctx, toastText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Recomputed on each access, so the copied text reflects whatever the views hold at click
     * time.
     */
    private inline val errorInfoText
        get() = buildErrorInfo()

    private inline val toastText
        get() = buildToastText()

    /**
     * Reads back the texts set in performBind and joins time, app name, error and analytical id
     * with newlines, in that order.
     */
    private fun buildErrorInfo() =
        ui.views.run { "${timeView.text}\n${appNameView.text}\n${errorView.text}\n${analyticalIdView.text}" }

    /**
     * Hours and minutes, the time zone in parentheses, then day.month.year, formatted with the
     * device's default locale.
     */
    private fun currentTimestamp() =
        SimpleDateFormat("HH:mm (z) dd.MM.yyyy", Locale.getDefault()).format(Calendar.getInstance().time).toString()

    private fun buildToastText(): String {
        return ui.ctx.getString(R.string.passport_error_slab_toast_text)
    }

    override fun onUnbind() {
        super.onUnbind()
        subscription?.close()
        // Clearing the handle lets a later onBind store a fresh subscription without closing an
        // old one twice.
        subscription = null
    }

    override fun onBind() {
        super.onBind()
        subscription = activityOrientationController.subscribe(ActivityOrientationController.Client.ERROR_SLAB)
    }
}
