package com.yandex.passport.common.permission

import android.Manifest

/** The Android permissions the sign-in code checks, by their platform names. */
enum class Permission(val rawPermission: String) {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
}
