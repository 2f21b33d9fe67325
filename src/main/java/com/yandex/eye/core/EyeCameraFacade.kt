/*
 * Gives Java callers static entry points to check whether any camera config is available and to
 * ask EyeCameraConfigManager to refresh it.
 */
package com.yandex.eye.core

import android.content.Context
import androidx.annotation.Keep
import unnamed.EyeCameraConfigManager

@Keep
object EyeCameraFacade {
    @JvmStatic
    fun isCameraSupported(context: Context) = try {
        val cameraConfig = EyeCameraConfigManager.getInstance(context.applicationContext)
        cameraConfig.baseCameraConfig != null ||
                cameraConfig.overrideConfig != null
    } catch (e: Exception) {
        // Any exception while getting the manager or reading its configs reports the camera as
        // unsupported.
        false
    }

    @JvmStatic
    fun loadCameraConfig(context: Context, forceLoad: Boolean = false) {
        EyeCameraConfigManager.refreshIfNeeded(context, forceLoad)
    }
}
