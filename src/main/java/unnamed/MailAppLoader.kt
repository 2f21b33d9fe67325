/*
 * Finds the apps that can handle a mailto send intent and reports each one's package name, label
 * and icon bitmap to a callback on the main thread. loadAsync runs queryMailApps through
 * executeAsync and adds the returned Disposable to the inherited subscriptions. queryMailApps
 * builds the list and hands it to postResult, which posts the callback to the main looper. An
 * ActivityNotFoundException is logged and reported as an empty list rather than skipping the
 * callback.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper

import java.util.LinkedHashMap

class MailAppLoader(
    private val context: Context,
    private val onSuccessMainThread: (List<OpenWithItem>) -> Unit
) : SubscriptionHolder() {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getAppLabel(resolveInfo: ResolveInfo): String {
        val packageManager = context.packageManager
        // Dots in the label become spaces, e.g. "a.b" becomes "a b".
        return packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
            .toString().replace('.', ' ')
    }

    fun queryMailApps() {
        try {
            val data = Uri.fromParts("mailto", "noreplay@mail.example", null)
            val intent = Intent(Intent.ACTION_SENDTO, data)
            val packageManager = context.packageManager
            val matchedApps = packageManager.queryIntentActivities(intent, 0)
            if (matchedApps.isEmpty()) {
                postResult(emptyList())
                return
            }
            // LinkedHashMap keeps the package manager's order while keying by package. An app with
            // several matching activities therefore appears once, with its first activity's label
            // and icon.
            val results = LinkedHashMap<String, OpenWithItem>()
            for (app in matchedApps) {
                val packageName = app.activityInfo.packageName
                if (results.containsKey(packageName)) continue // prevent duplicate packages
                val appName = getAppLabel(app)
                val drawable = app.loadIcon(packageManager)
                val bitmap = drawableToBitmap(drawable)
                results[packageName] = OpenWithItem(packageName, appName, bitmap)
            }
            postResult(results.values.toList())

        } catch (e: ActivityNotFoundException) {
            if (PassportLogger.isEnabled) PassportLogger.log(LogLevel.ERROR, null, "chooseMailAppClient()", e)
            postResult(emptyList())
        }
    }

    fun loadAsync() {
        val d: Disposable = executeAsync {
            queryMailApps()
        }
        addSubscription(d)
    }

    fun postResult(items: List<OpenWithItem>) {
        mainHandler.post {
            onSuccessMainThread.invoke(items)
        }
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable that has a bitmap returns it directly through the early return. Nothing
        // is drawn in that case.
        val bmp = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        } else {
            // Drawables with no positive intrinsic size are drawn into a 1×1 bitmap.
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
        }

        val canvas = Canvas(bmp)
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }
}
