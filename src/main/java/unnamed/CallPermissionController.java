/*
 * Decides whether an audio call, a video call or a camera switch may go ahead by checking runtime
 * permissions through permissionManager. The constructor builds three permission requests, each
 * with its own request code. subscribe binds those codes to two callback objects, so results come
 * back through handleCallPermissionsResult or handleEnableCameraPermissionResult. setCallParams
 * stores the pending call and requests permissions. If the result is granted, startCall hands the
 * stored params to the listener; if blocked, a dialog offers the app settings screen; otherwise
 * the listener hears of the denial. subscribe must run before any request, or its result reaches
 * no callback here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.entities.message.calls.CallType;

public final class CallPermissionController {
    public final Activity activity;
    /**
     * Every permission check, request and result registration in this class goes through this
     * object.
     */
    public final Dependencies permissionManager;
    public final Listener listener;
    /**
     * Each callback is created once, so subscribe can register the same object for both call
     * request codes.
     */
    public final KFunction<Unit> callPermissionCallback;
    public final KFunction<Unit> cameraPermissionCallback;
    public final PermissionRequest audioCallRequest;
    public final PermissionRequest videoCallRequest;
    public final PermissionRequest cameraRequest;

    public interface Listener {
        void onCallReady(CallParams callParams);

        void onPermissionsDenied();

        void onCameraPermissionGranted();
    }

    public CallPermissionController(Activity activity, Dependencies permissionManager, Listener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activity = activity;
        this.permissionManager = permissionManager;
        this.listener = listener;
        this.callPermissionCallback = new CallPermissionsResultFunction(this);
        this.cameraPermissionCallback = new CameraPermissionResultFunction(this);
        // A video call needs microphone and camera, plus the API 31 extras from
        // addExtraPermissions. unsubscribe repeats the codes 55090, 55091 and 55092 as literals,
        // so any change here must be made there too.
        PermissionRequestBuilder videoCallBuilder = new PermissionRequestBuilder().setRequestCode(55090).addRequiredPermission(Permission.RECORD_AUDIO).addRequiredPermission(Permission.CAMERA);
        this.videoCallRequest = addExtraPermissions(videoCallBuilder).build();
        this.audioCallRequest = addExtraPermissions(new PermissionRequestBuilder().setRequestCode(55091).addRequiredPermission(Permission.RECORD_AUDIO)).build();
        // The camera request never gets the API 31 extras, on any device.
        this.cameraRequest = new PermissionRequestBuilder().setRequestCode(55092).addRequiredPermission(Permission.CAMERA).build();
    }

    /**
     * Both conditions must hold: a device on API 33 running an app that targets API 30 gives
     * false, so the phone-state and Bluetooth permissions are not added to the call requests.
     */
    public final boolean isTargetSdk31Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && this.activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
    }

    /**
     * Mutates the builder it is given and returns that same builder, so it can sit inside a
     * builder chain.
     */
    public final PermissionRequestBuilder addExtraPermissions(PermissionRequestBuilder builder) {
        if (isTargetSdk31Plus()) {
            builder.addRequiredPermission(Permission.READ_PHONE_STATE);
            builder.addRequiredPermission(Permission.BLUETOOTH_CONNECT);
        }
        return builder;
    }

    /**
     * Checks only the permissions in the request chosen by getRequestFor, so the answer depends on
     * the API level through addExtraPermissions.
     */
    public final boolean hasPermissions(CallType callType) {
        Intrinsics.checkNotNullParameter(callType, "callType");
        PermissionRequest permissionRequest = getRequestFor(callType);
        return this.permissionManager.arePermissionsGranted(permissionRequest);
    }

    public final boolean hasCameraPermission() {
        return this.permissionManager.arePermissionsGranted(this.cameraRequest);
    }

    /**
     * Gives the same result as hasPermissions for every call type.
     */
    public final boolean canStartCall(CallType callType) {
        Intrinsics.checkNotNullParameter(callType, "callType");
        return hasPermissions(callType);
    }

    /**
     * Picks one message by priority: camera first, whether or not audio is also denied, then
     * microphone, then phone state, then Bluetooth (only when isTargetSdk31Plus). It returns 0
     * when none of these is denied. Example: denied {RECORD_AUDIO, BLUETOOTH_CONNECT} gives
     * microphonePermissionMessage.
     */
    public final int getDeniedMessage(PermissionRequestResult permissionRequestResult) {
        return permissionRequestResult.getDeniedPermissions().contains(Permission.CAMERA) && permissionRequestResult.getDeniedPermissions().contains(Permission.RECORD_AUDIO) ? StringRes.cameraPermissionMessage : permissionRequestResult.getDeniedPermissions().contains(Permission.CAMERA) ? StringRes.cameraPermissionMessage : permissionRequestResult.getDeniedPermissions().contains(Permission.RECORD_AUDIO) ? StringRes.microphonePermissionMessage : permissionRequestResult.getDeniedPermissions().contains(Permission.READ_PHONE_STATE) ? StringRes.phonePermissionMessage : (!isTargetSdk31Plus() || !permissionRequestResult.getDeniedPermissions().contains(Permission.BLUETOOTH_CONNECT)) ? 0 : StringRes.bluetoothPermissionMessage;
    }

    /**
     * Only AUDIO maps to the audio request; every other CallType gets the video request.
     */
    public final PermissionRequest getRequestFor(CallType callType) {
        return callType == CallType.AUDIO ? this.audioCallRequest : this.videoCallRequest;
    }

    /**
     * Written by setCallParams and read by startCall. It is never cleared, so a later granted
     * result starts a call with the last params stored.
     */
    public CallParams pendingCallParams;

    /**
     * Replaces any earlier pending params before the request is sent. The outcome arrives later
     * through callPermissionCallback, which needs subscribe to have run.
     */
    public final void setCallParams(CallParams callParams) {
        Intrinsics.checkNotNullParameter(callParams, "callParams");
        this.pendingCallParams = callParams;
        PermissionRequest permissionRequest = getRequestFor(callParams.getCallType());
        this.permissionManager.requestPermissions(permissionRequest);
    }

    /**
     * Leaves pendingCallParams alone. The outcome goes to handleEnableCameraPermissionResult
     * through cameraPermissionCallback.
     */
    public final void requestCameraPermission() {
        this.permissionManager.requestPermissions(this.cameraRequest);
    }

    /**
     * Static entry points used by the two callback objects to reach the instance handlers.
     */
    public static final void onCallPermissionsResult(CallPermissionController callPermissionController, PermissionRequestResult permissionRequestResult) {
        callPermissionController.handleCallPermissionsResult(permissionRequestResult);
    }

    public static final void onCameraPermissionResult(CallPermissionController callPermissionController, PermissionRequestResult permissionRequestResult) {
        callPermissionController.handleEnableCameraPermissionResult(permissionRequestResult);
    }

    public final void handleCallPermissionsResult(PermissionRequestResult permissions) {
        if (permissions.isGranted()) {
            startCall();
        } else if (permissions.isBlocked()) {
            // The settings button opens the app settings without telling the listener. Both the
            // cancel button and a cancel by back or outside tap report onPermissionsDenied.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity, PopupMenuTheme.alertDialog).setMessage(getDeniedMessage(permissions)).setPositiveButton(StringRes.settingsButton, (dialogInterface, which) -> onSettingsClicked(this, dialogInterface, which)).setNegativeButton(StringRes.cancelButton, (dialogInterface, which) -> onCancelClicked(this, dialogInterface, which)).setOnCancelListener(dialogInterface -> onCancelled(this, dialogInterface));
            dialogBuilder.setOnDismissListener(dialogInterface -> onDismissed(this, dialogInterface));
            // The flag is set before show and cleared only in onDismissed, so isDialogShowing
            // stays true for the whole time the dialog is up.
            this.dialogShowing = true;
            dialogBuilder.show();
        } else {
            // Reached when the permission is denied but not blocked; no dialog is shown in this
            // case.
            this.listener.onPermissionsDenied();
        }
    }

    /**
     * Unlike the call path, a plain denial or a cancel here notifies no one, and this dialog does
     * not touch dialogShowing.
     */
    public final void handleEnableCameraPermissionResult(PermissionRequestResult permissions) {
        if (permissions.isGranted()) {
            this.listener.onCameraPermissionGranted();
        } else if (permissions.isBlocked()) {
            new AlertDialog.Builder(this.activity, PopupMenuTheme.alertDialog).setMessage(getDeniedMessage(permissions)).setPositiveButton(StringRes.settingsButton, (dialogInterface, which) -> onCameraSettingsClicked(this, dialogInterface, which)).setNegativeButton(StringRes.cancelButton, null).show();
        }
    }

    public boolean dialogShowing;

    public final boolean isDialogShowing() {
        return this.dialogShowing;
    }

    /**
     * Runs only after a granted call result. If setCallParams was never called, Assertions.fail
     * runs and the listener gets nothing.
     */
    public final void startCall() {
        CallParams params = this.pendingCallParams;
        if (params == null) {
            Assertions.fail("Not implemented");
        } else {
            this.listener.onCallReady(params);
        }
    }

    /**
     * Video and audio results share callPermissionCallback; camera results go to
     * cameraPermissionCallback.
     */
    public final void subscribe() {
        this.permissionManager.registerResultListener(this.videoCallRequest.getRequestCode(), (Function1<PermissionRequestResult, Unit>) this.callPermissionCallback);
        this.permissionManager.registerResultListener(this.audioCallRequest.getRequestCode(), (Function1<PermissionRequestResult, Unit>) this.callPermissionCallback);
        this.permissionManager.registerResultListener(this.cameraRequest.getRequestCode(), (Function1<PermissionRequestResult, Unit>) this.cameraPermissionCallback);
    }

    public final void unsubscribe() {
        this.permissionManager.unregisterResultListener(55090);
        this.permissionManager.unregisterResultListener(55091);
        this.permissionManager.unregisterResultListener(55092);
    }

    /**
     * Handles cancel by back press or outside tap; a denial is reported just as for the cancel
     * button.
     */
    public static final void onCancelled(CallPermissionController callPermissionController, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(callPermissionController, "callPermissionController");
        callPermissionController.listener.onPermissionsDenied();
    }

    /**
     * Dismiss fires however the dialog closes, button clicks included, so this is the single place
     * that resets dialogShowing.
     */
    public static final void onDismissed(CallPermissionController callPermissionController, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(callPermissionController, "callPermissionController");
        callPermissionController.dialogShowing = false;
    }

    /**
     * Opens the system app-details screen for this package. FLAG_ACTIVITY_NEW_TASK is set on the
     * intent before it is started from the activity.
     */
    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

    public static final void onSettingsClicked(CallPermissionController callPermissionController, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(callPermissionController, "callPermissionController");
        callPermissionController.openAppSettings();
    }

    public static final void onCancelClicked(CallPermissionController callPermissionController, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(callPermissionController, "callPermissionController");
        callPermissionController.listener.onPermissionsDenied();
    }

    /**
     * Opens the same settings screen as the call dialog but, like it, reports nothing to the
     * listener.
     */
    public static final void onCameraSettingsClicked(CallPermissionController callPermissionController, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(callPermissionController, "callPermissionController");
        callPermissionController.openAppSettings();
    }
}
