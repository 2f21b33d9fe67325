/*
 * Detects Xiaomi hardware from the manufacturer name, and detects MIUI by reading a system
 * property through reflection on the SystemProperties class.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import java.util.Locale

object XiaomiUtils {
    fun isXiaomiDevice(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()) == "xiaomi"
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProperty(property: String): String? {
        // Any exception from the lookup or the invoke is logged when DebugLog is enabled and gives
        // null.
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            return method.invoke(null, property) as String
        } catch (tr: Exception) {
            if (DebugLog.isEnabled()) DebugLog.debug("XiaomiUtils", "Error while retrieving system property", tr)
        }
        return null
    }

    fun isMiui(): Boolean {
        val miuiVersion = getSystemProperty("ro.miui.ui.version.name")
        // A missing or empty property counts as not MIUI.
        return miuiVersion?.isNotEmpty() == true
    }
}
