package unnamed

import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.report.ReportParam

internal class AutoLoginModeParameter(mode: AccountSelectionMode) : ReportParam {
    override val name: String = "passport_auto_login_mode"
    /**
     * Exhaustive when: a new AccountSelectionMode value won't compile until mapped here.
     */
    override val value: String = when (mode) {
        AccountSelectionMode.EXACTLY_ONE_ACCOUNT -> "OneAccount"
        AccountSelectionMode.ONE_OR_MORE_ACCOUNT -> "OneOrMoreAccounts"
    }
}
