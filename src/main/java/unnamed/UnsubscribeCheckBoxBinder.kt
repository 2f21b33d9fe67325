/*
 * Shows the checkbox only when turnMailingAcceptOn resolves true and the status is NOT_SHOWED,
 * also the default; otherwise hides it with GONE.
 */
package unnamed

import android.view.View
import android.widget.CheckBox

object UnsubscribeCheckBoxBinder {
    fun FlagRepository.updateVisibility(
        checkBox: CheckBox,
        unsubscribeMailingStatus: CheckBoxShowState = CheckBoxShowState.NOT_SHOWED
    ) {
        checkBox.visibility = if (resolve(FeatureFlags2.turnMailingAcceptOn) && unsubscribeMailingStatus == CheckBoxShowState.NOT_SHOWED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
