/*
 * Declares a lookup that returns a CamcorderProfile for a camera id under an override config, or
 * null.
 */
package unnamed

import android.media.CamcorderProfile

/**
 * 指定されたカメラに関する [CamcorderProfile] を返す。
 */
public interface CamcorderProfileProvider {
    public fun getProfile(cameraId: Int, cameraOverrideConfig: CameraOverrideConfig): CamcorderProfile?
}
