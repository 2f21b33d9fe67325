/*
 * Creates activity, broadcast and service PendingIntents, each passing the caller's flags through
 * updateFlags first. On API 23 and above, this means every intent produced here is immutable.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object PendingIntentFactory {

    @JvmStatic
    fun activityPendingIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent {
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            flags.updateFlags()
        )
    }

    @JvmStatic
    fun broadcastPendingIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            flags.updateFlags()
        )
    }

    @JvmStatic
    fun servicePendingIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int,
    ): PendingIntent {
        return PendingIntent.getService(
            context,
            requestCode,
            intent,
            flags.updateFlags()
        )
    }

    fun Int.updateFlags(): Int {
        // FLAG_IMMUTABLE is ORed in from API 23, so FLAG_UPDATE_CURRENT becomes
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE there and stays unchanged below. Being a member
        // extension, it can be called only inside this object or within a scope that has
        // PendingIntentFactory as a receiver.
        return this or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }
    }
}
