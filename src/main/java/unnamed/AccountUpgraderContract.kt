/*
 * Launches the account upgrade screen through an activity-result contract: the arguments become
 * the upgrader activity's intent, and the returned code and intent are parsed into a nullable
 * login result.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.ui.AccountUpgraderActivity

class AccountUpgraderContract : ActivityContract<AccountUpgraderArgs, LoginResult?>() {

    override fun createIntent(context: Context, input: AccountUpgraderArgs): Intent {
        return AccountUpgraderActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LoginResult? {
        return LoginResult.PARSER.parse(resultCode, intent)
    }
}
