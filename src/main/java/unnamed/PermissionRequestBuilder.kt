/*
 * Collects required and optional permissions plus explanation settings through chained setters,
 * then builds a PermissionRequest from them.
 */
package unnamed

class PermissionRequestBuilder {
    private val requiredPermissions = mutableListOf<Permission>()
    private val optionalPermissions = mutableListOf<Permission>()
    private var explainMessageResId: Int = 0
    private var explainMessage: String? = null
    /**
     * -1 means the request code is unset. build rejects it, so setRequestCode must be called
     * first, and passing -1 counts as unset.
     */
    private var requestCode: Int = -1

    fun addRequiredPermission(permission: Permission): PermissionRequestBuilder {
        requiredPermissions.add(permission)
        return this
    }

    fun addOptionalPermission(permission: Permission): PermissionRequestBuilder {
        optionalPermissions.add(permission)
        return this
    }

    fun setRequestCode(requestCode: Int): PermissionRequestBuilder {
        this.requestCode = requestCode
        return this
    }

    fun setExplainMessageResId(explainMessageResId: Int): PermissionRequestBuilder {
        this.explainMessageResId = explainMessageResId
        return this
    }

    fun setExplainMessage(explainMessage: String): PermissionRequestBuilder {
        this.explainMessage = explainMessage
        return this
    }

    /**
     * Both lists are copied, so permissions added after a build do not change that request. Each
     * build call creates a new request from the current state.
     */
    fun build(): PermissionRequest {
        return PermissionRequest(
            requestCode = requestCode.takeIf { it != -1 } ?: throw IllegalArgumentException("requestCode is required"),
            requiredPermissions = requiredPermissions.toList(),
            optionalPermissions = optionalPermissions.toList(),
            explainMessageResId = explainMessageResId,
            explainMessage = explainMessage
        )
    }
}
