/*
 * Describes one permission request: its code, required and optional permissions, and an
 * explanation message.
 */
package unnamed

data class PermissionRequest(
    val requestCode: Int,
    val requiredPermissions: List<Permission>,
    val optionalPermissions: List<Permission>,
    val explainMessageResId: Int,
    val explainMessage: String?
)
