package unnamed;

/** Strings of the call screens' permission dialogs. */
public final class StringRes {
    public static final int cameraPermissionMessage = R.string.calls_permission_camera;
    public static final int microphonePermissionMessage = R.string.calls_permission_microphone;
    public static final int phonePermissionMessage = R.string.calls_permission_phone;
    public static final int bluetoothPermissionMessage = R.string.calls_permission_bluetooth;
    public static final int settingsButton = R.string.calls_permission_settings;
    public static final int cancelButton = R.string.calls_permission_cancel;

    private StringRes() {
    }
}
