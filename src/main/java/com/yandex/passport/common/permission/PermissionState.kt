package com.yandex.passport.common.permission

import android.content.Context

class PermissionState {

    companion object {
        // 0 is PackageManager.PERMISSION_GRANTED
        fun isGranted(context: Context, permission: Permission): Boolean {
            return f0.a_2.a(context, permission.rawPermission) == 0
        }
    }
}
