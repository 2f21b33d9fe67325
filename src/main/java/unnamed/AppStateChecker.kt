/*
 * Reports on the app's runtime state by querying Android system services through the given
 * Context: whether its process is in the foreground, whether background work is restricted, and
 * whether the keyguard is locked. The foreground check uses the keyguard check first.
 */
package unnamed

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Build

class AppStateChecker(private val context: Context) {
    fun isInForeground(): Boolean {
        // Если экран заблокирован, то приложение точно не на переднем плане.
        if (isKeyguardLocked()) {
            return false
        }

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A process counts only if its importance is exactly IMPORTANCE_FOREGROUND and its package
        // list includes this app's package; one match is enough.
        return manager.runningAppProcesses.filter {
            // Находимся ли мы на переднем плане?
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }.any { process ->
            process.pkgList.any { context.packageName == it }
        }
    }

    fun isBackgroundRestricted(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Before Android P this reports false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) manager.isBackgroundRestricted else false
    }

    fun isKeyguardLocked(): Boolean {
        val keyguardService =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardService.isKeyguardLocked
    }
}
