package unnamed;

/**
 * Adapts a PermissionRequestResult to handleEnableCameraPermissionResult on the receiver
 * controller, returning qed.a.
 */
public final class CameraPermissionResultFunction extends x65 implements u55 {
    public final void handleResult(PermissionRequestResult p0) {
        ei6.f(p0, "p0");
        CallPermissionController.onCameraPermissionResult((CallPermissionController) this.receiver, p0);
    }

    @Override
    public Object invoke(Object argument) {
        handleResult((PermissionRequestResult) argument);
        return qed.a;
    }

    public CameraPermissionResultFunction(Object receiver2) {
        // Name and signature strings must match the target method if it is renamed.
        super(1, receiver2, CallPermissionController.class, "handleEnableCameraPermissionResult", "handleEnableCameraPermissionResult(Lcom/yandex/alicekit/core/permissions/PermissionRequestResult;)V", 0);
    }
}
