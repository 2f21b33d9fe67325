/*
 * Parses the camera id string into an int and builds a profile resolver from the camcorder-profile
 * quirk found for that camera. A non-integer id logs a warning, leaves cameraId at -1 and
 * isValidId false, and the resolver is still built.
 */
package unnamed;

public class Camera2CamcorderProfiles implements CamcorderProfileSource {

    public final boolean isValidId;
    public final int cameraId;
    public final CamcorderProfileResolver provider;

    public Camera2CamcorderProfiles(String cameraId,
                             CameraManagerWrapper cameraManager) {
        boolean isValidId = true;
        int cameraIdInt = -1;
        try {
            cameraIdInt = Integer.parseInt(cameraId);
        } catch (NumberFormatException e) {
            CameraLog.w("Camera2CamcorderProfileProvider",
                    "Camera id is not an integer: " + cameraId
                            + ", unable to create CamcorderProfileProvider");

            isValidId = false;
        }
        this.isValidId = isValidId;
        this.cameraId = cameraIdInt;

        // The quirk lookup uses the original string id, so it runs even when parsing failed.
        CamcorderProfileQuirk quirk = CameraQuirkRegistry.forCamera(cameraId, cameraManager).get(CamcorderProfileQuirk.class);

        provider = new CamcorderProfileResolver(quirk);
    }
}
