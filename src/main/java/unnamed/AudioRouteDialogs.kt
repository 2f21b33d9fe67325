/*
 * Shows the call's available audio outputs as a single-choice list with the active one marked; a
 * tap hands that device to the call's actions and closes the dialog.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import com.yandex.messaging.R

/** The choice of the call's audio output, when there are more than two. */
object AudioRouteDialogs {
    @JvmStatic
    fun show(activity: Activity, info: CallInfo2, callActions: DataStore) {
        val devices = info.availableAudioDevices
        // Names are built in the same order as devices, so the index the dialog reports in which
        // picks the matching device; a Bluetooth device shows its own name.
        val names = devices.map { device ->
            when (device) {
                AudioDevice.Earpiece -> activity.getString(R.string.calls_earpiece)
                AudioDevice.Speaker -> activity.getString(R.string.calls_speaker)
                AudioDevice.Headphones -> activity.getString(R.string.calls_headphones)
                is AudioDevice.Bluetooth -> device.name
            }
        }.toTypedArray()
        // If the active device is not in the list, indexOf gives -1 and the dialog opens with no
        // item checked.
        AlertDialog.Builder(activity, Ids.calls_dialog_theme)
            .setTitle(StringIds.calls_audio_output)
            .setSingleChoiceItems(names, devices.indexOf(info.activeAudioDevice)) { dialog, which ->
                callActions.selectAudioDevice(devices[which])
                dialog.dismiss()
            }
            .setNegativeButton(StringIds.calls_cancel, null)
            .show()
    }
}
