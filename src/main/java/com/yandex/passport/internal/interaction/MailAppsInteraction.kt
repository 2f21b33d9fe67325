/*
 * Builds the list of installed apps that can handle a mailto link and hands it to the caller's
 * callback on the main thread. Each package gives one item, with its label and its icon as a
 * bitmap. startLoading runs load on a background task. load queries the package manager and
 * converts each package's first match with getAppLabel and drawableToBitmap. Every handled outcome
 * ends in postResult, including no match and ActivityNotFoundException.
 */
package com.yandex.passport.internal.interaction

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
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem
import com.yandex.passport.legacy.tasks.Task
import app.log.LogLevel
import app.log.Logger2

class MailAppsInteraction(
    val context: Context,
    val onSuccessMainThread: (List<OpenWithItem>) -> Unit
) : BaseInteraction() {

    /**
     * Bound to the main looper, so postResult delivers the callback on the main thread whichever
     * thread load runs on.
     */
    val handler = Handler(Looper.getMainLooper())

    fun startLoading() {
        // Run heavy work on another thread
        val cancelTask = Task.runInBackground { load() }
        addCanceller(cancelTask)
    }

    // Collects the apps that can handle a mailto intent, one entry per package
    fun load() {
        try {
            val dummyEmail = "nobody@mail.example" // only the mailto scheme matters for the query
            val uri = Uri.fromParts("mailto", dummyEmail, null)
            val emailIntent = Intent(Intent.ACTION_SENDTO, uri)
            val pm = context.packageManager
            val activities = pm.queryIntentActivities(emailIntent, 0)
            if (activities.isEmpty()) {
                postResult(emptyList())
                return
            }
            // groupBy keeps packages in the order their first activity appears in the query
            // result, and only that first ResolveInfo supplies the label and icon. For example,
            // two activities from package A followed by one from B yield two items, A then B.
            val packageMap = activities
                .groupBy { info -> info.activityInfo.packageName }
                .mapValues { entry ->
                    val packageName = entry.key
                    val reqInfo = entry.value[0]
                    val label = getAppLabel(reqInfo)
                    val icon = reqInfo.loadIcon(pm)
                    val bitmapIcon = drawableToBitmap(icon)
                    OpenWithItem(packageName, label, bitmapIcon)
                }
            postResult(packageMap.values.toList())
        } catch (ex: ActivityNotFoundException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "chooseMailAppClient()", ex)
            }
            postResult(emptyList())
        }
    }

    fun postResult(items: List<OpenWithItem>) {
        handler.post { onSuccessMainThread(items) }
    }

    /**
     * Dots in the label become spaces, so "Mail.App" is shown as "Mail App".
     */
    fun getAppLabel(resolveInfo: ResolveInfo): String {
        return context.packageManager
            .getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
            .toString()
            .replace('.', ' ')
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        // A drawable without a usable intrinsic size, where either dimension is zero or negative,
        // is drawn into a 1x1 bitmap instead.
        val bitmap: Bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        // The bounds must cover the canvas, because a drawable draws only within its current
        // bounds.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
