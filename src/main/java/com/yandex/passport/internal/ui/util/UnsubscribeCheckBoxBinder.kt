/*
 * Shows the mailing unsubscribe checkbox only when the feature flag resolves true and the status
 * is NOT_SHOWED.
 */
package com.yandex.passport.internal.ui.util

import android.view.View
import android.widget.CheckBox
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing

object UnsubscribeCheckBoxBinder {
    @JvmStatic
    fun bindVisibility(
        flagRepository: FlagResolverChain,
        checkBox: CheckBox,
        unsubscribeMailingStatus: UnsubscribeMailing = UnsubscribeMailing.NOT_SHOWED
    ) {
        // Uses GONE rather than INVISIBLE, so a hidden box takes no layout space; callers that
        // omit the status get NOT_SHOWED, and visibility then depends on the flag alone.
        checkBox.visibility =
            if (flagRepository.resolve(FeatureFlags.turnMailingAcceptOn) && unsubscribeMailingStatus == UnsubscribeMailing.NOT_SHOWED) View.VISIBLE else View.GONE
    }
}
