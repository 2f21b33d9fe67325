/*
 * Picks a camera controller implementation for the backend fixed at construction, and each create
 * call builds a new controller bound to the given activity and attach listener.
 */
package unnamed;

import android.app.Activity;

public final class CameraControllerFactory {
   public final CameraSettings.CameraBackend cameraBackend;

   public CameraControllerFactory(CameraSettings.CameraBackend cameraBackend) {
      this.cameraBackend = cameraBackend;
   }

   public final CameraController create(Activity activity, AttachListener attachListener) {
      CameraSettings.CameraBackend backend = this.cameraBackend;
      DefaultCameraController controller;
      // Only the EYE backend gets the eye controller, and every other backend falls through to the
      // default controller.
      switch (backend) {
         case EYE:
            controller = new EyeCameraController(activity, attachListener);
            break;
         default:
            controller = new DefaultCameraController(activity, attachListener, null, 4, null);
            break;
      }
      return controller;
   }
}
