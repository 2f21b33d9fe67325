/*
 * Checks through ContextCompat whether the app holds the raw Android permission behind a given
 * Permission.
 */
package com.yandex.passport.common.permission

import android.content.Context
import androidx.core.content.ContextCompat

class PermissionState {

    companion object {
        // 0 is PackageManager.PERMISSION_GRANTED
        fun isGranted(context: Context, permission: Permission): Boolean {
            return ContextCompat.checkSelfPermission(context, permission.rawPermission) == 0
        }
    }
}
