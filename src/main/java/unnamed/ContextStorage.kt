package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Answers whether the application holds a permission, through its context.
 */
class ContextStorage(private val context: Context) {

    fun hasPermission(permission: Permission): Boolean =
        ContextCompat.checkSelfPermission(context, permission.permissionString) == PackageManager.PERMISSION_GRANTED
}
