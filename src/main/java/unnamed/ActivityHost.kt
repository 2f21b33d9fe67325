/*
 * Declares access to an Activity and registration of an ActivityCallbacks.Callback.
 */
package unnamed

import android.app.Activity

interface ActivityHost {
    fun setCallback(callback: ActivityCallbacks.Callback)

    fun getActivity(): Activity
}
