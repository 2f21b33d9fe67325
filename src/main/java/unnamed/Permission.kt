/*
 * Pairs each messenger permission with its Android manifest name; fromString looks a constant up
 * by that name.
 */
package unnamed

import android.Manifest

/** A runtime permission the messenger asks for, with its Android name. */
enum class Permission(val permissionString: String) {
    CAMERA(Manifest.permission.CAMERA),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    WAKE_LOCK(Manifest.permission.WAKE_LOCK),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS);

    companion object {
        /**
         * Scans values() in declaration order and returns null for any name no constant carries.
         */
        @JvmStatic
        fun fromString(permission: String): Permission? = values().firstOrNull { it.permissionString == permission }
    }
}
