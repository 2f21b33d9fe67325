/*
 * Callback object registered for the camera request code. invoke casts its argument and forwards
 * it through CallPermissionController.onCameraPermissionResult to
 * handleEnableCameraPermissionResult on the receiver controller. A null argument is rejected by
 * throwing before any handler runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a PermissionRequestResult to handleEnableCameraPermissionResult on the receiver
 * controller, returning Unit.
 */
public final class CameraPermissionResultFunction extends FunctionReferenceImpl implements Function1 {
    public final void handleResult(PermissionRequestResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        CallPermissionController.onCameraPermissionResult((CallPermissionController) this.receiver, result);
    }

    @Override
    public Object invoke(Object argument) {
        handleResult((PermissionRequestResult) argument);
        return Unit.INSTANCE;
    }

    public CameraPermissionResultFunction(Object receiver) {
        // Reflection metadata for this function reference: arity 1, the receiver, the owner class,
        // and the name and JVM signature of the camera handler.
        super(1, receiver, CallPermissionController.class, "handleEnableCameraPermissionResult", "handleEnableCameraPermissionResult(Lcom/yandex/alicekit/core/permissions/PermissionRequestResult;)V", 0);
    }
}
