package unnamed;

/** Told the answer to a permission request. */
public interface PermissionListener {
    void onPermissionResult(PermissionRequestResult permissionResult);
}
