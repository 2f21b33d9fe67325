/*
 * Checks by linear scan whether the camera's REQUEST_AVAILABLE_CAPABILITIES array contains the
 * given capability; a null array counts as not supported.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraCapabilities {
    public static boolean hasCapability(CharacteristicsReader characteristicsReader, int capability) {
        int[] capabilities = characteristicsReader.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            for (int available : capabilities) {
                if (available == capability) {
                    return true;
                }
            }
        }
        return false;
    }
}
