package unnamed

import android.content.Context
import android.os.Build

fun isLegacyStorage(context: Context): Boolean = isTargetBelow33(context)

/**
 * When isTargetBelow33 holds, READ_EXTERNAL_STORAGE is used; otherwise PermissionResolver picks
 * the permission for this fragment.
 */
fun Fragment.getStoragePermission(context: Context): AppPermission = if (isTargetBelow33(context)) {
    AppPermission.READ_EXTERNAL_STORAGE
} else {
    PermissionResolver.Companion.resolve(this)
}

// The legacy storage permission applies when either the device or the target SDK is below Android 13
fun isTargetBelow33(context: Context): Boolean = when {
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
    context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.TIRAMISU -> true
    else -> false
}
