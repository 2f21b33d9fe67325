/*
 * Returns the input formats of a camera stream configuration map. Below API 23 it returns an empty
 * array, because getInputFormats only exists from that level on.
 */
package unnamed

import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build

object InputFormatsProvider {
    fun getInputFormats(configurationMap: StreamConfigurationMap): IntArray {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Api23Helper.getInputFormats(configurationMap) else IntArray(
            0
        )
    }

    object Api23Helper {
        fun getInputFormats(configurationMap: StreamConfigurationMap): IntArray {
            return configurationMap.inputFormats
        }
    }
}
