package unnamed

/**
 * The answer to a PermissionRequest: the permissions granted and refused; blocked are the refused
 * ones the system will not ask for again (the user chose "don't ask again").
 */
class PermissionRequestResult(
    val requestCode: Int,
    val grantedPermissions: List<Permission>,
    val deniedPermissions: List<Permission>,
    val blockedPermissions: List<Permission>
) {
    /** Every required permission is granted. */
    fun isGranted(): Boolean = deniedPermissions.isEmpty()

    /** A refused permission can only be given in the app's settings now. */
    fun isBlocked(): Boolean = blockedPermissions.isNotEmpty()

    fun isPermanentlyDenied(permission: Permission): Boolean = permission in blockedPermissions
}
