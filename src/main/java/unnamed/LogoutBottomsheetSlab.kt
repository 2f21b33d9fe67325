package unnamed

import android.widget.LinearLayout
import com.yandex.passport.R

class LogoutBottomsheetSlab(override val ui: LogoutBottomsheetUi) :
    BindableSlab<LinearLayout, LogoutBottomsheetUi, LogoutBottomsheetSlab.Data>() {

    /**
     * Click handlers are rebound on every bind, so each one calls the lambdas from the latest
     * Data.
     */
    override suspend fun performBind(data: Data) {
        // showYandex selects the all-apps text; otherwise the device text is used.
        ui.allAppsText.applyTextResource(if (data.showYandex) R.string.passport_logout_yandex_apps else R.string.passport_logout_device)
        ui.thisAppButton.bindOnClick { data.onThisApp() }
        ui.allAppsButton.bindOnClick { data.onAllApps() }
        // With showDelete false this method neither binds nor shows the delete button, and
        // onDelete is never attached.
        if (data.showDelete) {
            ui.deleteButton.bindOnClick { data.onDelete() }
            ui.showDeleteButton()
        }
        ui.cancelButton.bindOnClick { data.onCancel() }
    }

    /**
     * @param showYandex - Show the all-apps vs device format for logout
     * @param showDelete - Show the delete logout button
     * @param onThisApp - click on logout from this app only
     * @param onAllApps - click on logout from all apps
     * @param onDelete - click on delete
     * @param onCancel - click on cancel
     */
    data class Data(
        val showYandex: Boolean,
        val showDelete: Boolean,
        val onThisApp: () -> Unit,
        val onAllApps: () -> Unit,
        val onDelete: () -> Unit,
        val onCancel: () -> Unit,
    )
}
