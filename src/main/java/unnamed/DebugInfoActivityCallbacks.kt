/*
 * For each activity it receives, shows the debug UI built from the accounts info collector.
 */
package unnamed

import android.app.Activity

class DebugInfoActivityCallbacks(
    private val debugInfoUtil: AccountsInfoCollector
) : DebugInformationDelegate {
    override fun onActivity(activity: Activity) {
        DebugUiUtil(debugInfoUtil).show(activity)
    }
}
