/*
 * Small Context extensions that read device and app facts. These are the app's version name, Play
 * services availability, the cell operator name, the primary system locale, ANDROID_ID and the
 * debuggable flag. Most of them return null instead of throwing when the information is
 * unavailable.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionState
import java.util.Locale

/**
 * Returns null when the package manager does not know this package. versionName itself may also be
 * null.
 */
fun Context.applicationVersionName(): String? = try {
    val info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
    info.versionName
} catch (e: PackageManager.NameNotFoundException) {
    null
}

fun Context.areGooglePlayServicesAvailable(): Boolean {
    val availability = GoogleApiAvailabilityLight.getInstance()
    // Any status other than SUCCESS, such as missing or outdated services, yields false.
    return availability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

fun Context.cellProviderName(): String? {
    // Without READ_PHONE_STATE this returns null before touching TelephonyManager. The operator
    // name is then passed through nullIfEmpty.
    if (!PermissionState.isGranted(this, Permission.READ_PHONE_STATE)) return null
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.networkOperatorName.nullIfEmpty()
}

@TargetApi(24)
fun Context.defaultSystemLocale(): Locale {
    // On API 24+ this takes the first entry of the locale list. Older versions read the deprecated
    // single locale field.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0]
    } else {
        resources.configuration.locale
    }
}

@SuppressLint("HardwareIds")
fun Context.hardwareId(): String? {
    return Settings.Secure.getString(
        contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

/**
 * Tests the FLAG_DEBUGGABLE bit of the application flags.
 */
fun Context.isApplicationDebuggable() =
    (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
