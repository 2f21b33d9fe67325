/*
 * Context helpers for reading this app's package info and for working with broadcasts.
 * makeReceiver runs a lambda with the receiver as this, so the lambda can read result fields, and
 * registerReceiver pairs registration with a Subscription that unregisters the same instance. The
 * ordered-broadcast functions build on each other: sendOrderedBroadcast maps named arguments onto
 * the platform call, sendBroadcastWithResult turns the final receiver's result into a
 * BroadcastResult callback, sendBroadcastForResult suspends on a CompletableDeferred until that
 * callback fires, and sendBroadcastForResultBlocked waits for it with runBlocking.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

/**
 * PackageInfoCompat reads the long version code on every API level; the value is null when
 * getPackageInfo finds no package.
 */
val Context.versionCode: Long?
    get() = getPackageInfo()?.let { PackageInfoCompat.getLongVersionCode(it) }

val Context.versionName: String?
    get() = getPackageInfo()?.versionName

val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

@Suppress("DEPRECATION")
internal fun Context.getPackageInfo(): PackageInfo? = try {
    // API 33 added the PackageInfoFlags overload and deprecated the int one; both branches request
    // no extra flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageManager.getPackageInfo(packageName, 0)
    }
} catch (e: PackageManager.NameNotFoundException) {
    // Only a missing package maps to null; other exceptions propagate.
    null
}

internal fun makeReceiver(callback: BroadcastReceiver.() -> Unit): BroadcastReceiver {
    return object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = callback.invoke(this)
    }
}

internal fun Context.registerReceiver(
    action: String,
    exported: Boolean,
    onReceive: BroadcastReceiver.() -> Unit,
): Subscription {
    val broadcastReceiver = makeReceiver(onReceive)
    registerReceiverInternal(broadcastReceiver, IntentFilter(action), exported)
    // The Subscription keeps the exact receiver instance, which unregisterReceiver needs in order
    // to find the registration.
    return Subscription { unregisterReceiver(broadcastReceiver) }
}

internal fun Context.registerReceiverInternal(
    receiver: BroadcastReceiver?,
    intent: IntentFilter,
    exported: Boolean,
    handler: Handler? = null,
    broadcastPermission: String? = null
) {
    // From O the flags overload is used, so exported picks RECEIVER_EXPORTED or
    // RECEIVER_NOT_EXPORTED; below O the flag is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        registerReceiver(
            receiver, intent, broadcastPermission, handler,
            if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        registerReceiver(receiver, intent, broadcastPermission, handler)
    }
}

internal suspend fun Context.sendBroadcastForResult(
    intent: Intent,
    receiverPermission: String? = null,
    handler: Handler? = null,
    initialCode: Int,
    initialData: String? = null,
    initialExtras: Bundle? = null
): BroadcastResult {
    // The deferred is completed once, from the final receiver, and await suspends the caller until
    // that happens.
    val deferred = CompletableDeferred<BroadcastResult>()
    sendBroadcastWithResult(
        intent = intent,
        receiverPermission = receiverPermission,
        handler = handler,
        initialCode = initialCode,
        initialData = initialData,
        initialExtras = initialExtras,
        resultReceiver = { result -> deferred.complete(result) }
    )
    return deferred.await()
}

/**
 * Throws when the result would be received on the calling thread, since blocking it would deadlock
 */
internal fun Context.sendBroadcastForResultBlocked(
    intent: Intent,
    receiverPermission: String? = null,
    handler: Handler? = null,
    initialCode: Int,
    initialData: String? = null,
    initialExtras: Bundle? = null
): BroadcastResult {
    (handler?.looper ?: Looper.getMainLooper()).let { looper ->
        if (looper == Looper.myLooper()) {
            throw IllegalArgumentException("Sending and receiving on the same thread cause a deadlock")
        }
    }
    // runBlocking holds this thread until the deferred completes, which only works because the
    // result looper checked above is a different thread.
    return runBlocking {
        sendBroadcastForResult(
            intent = intent,
            receiverPermission = receiverPermission,
            handler = handler,
            initialCode = initialCode,
            initialData = initialData,
            initialExtras = initialExtras
        )
    }
}

internal fun Context.sendBroadcastWithResult(
    intent: Intent,
    receiverPermission: String? = null,
    handler: Handler? = null,
    initialCode: Int,
    initialData: String? = null,
    initialExtras: Bundle? = null,
    resultReceiver: (BroadcastResult) -> Unit
) {
    sendOrderedBroadcast(
        intent = intent,
        receiverPermission = receiverPermission,
        handler = handler,
        initialCode = initialCode,
        initialData = initialData,
        initialExtras = initialExtras,
        receiver = makeReceiver {
            // getResultExtras(false) does not create a Bundle when none was set, so extras can be
            // null; code and data are whatever the last receiver in the chain left, starting from
            // initialCode and initialData.
            resultReceiver(
                BroadcastResult(
                    code = resultCode,
                    data = resultData,
                    extras = getResultExtras(false)
                )
            )
        }
    )
}

internal fun Context.sendOrderedBroadcast(
    intent: Intent,
    receiverPermission: String? = null,
    handler: Handler? = null,
    initialCode: Int,
    initialData: String? = null,
    initialExtras: Bundle? = null,
    receiver: BroadcastReceiver?
) {
    // Inside this extension the seven-argument call resolves to the Context member, which takes
    // receiver and handler before the initial values; the wrapper only reorders the arguments.
    sendOrderedBroadcast(
        intent,
        receiverPermission,
        receiver,
        handler,
        initialCode,
        initialData,
        initialExtras,
    )
}
