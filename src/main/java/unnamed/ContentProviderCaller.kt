/*
 * Runs a named call on the content provider at one fixed authority, acquiring an unstable client
 * for each call and releasing it afterwards; the API level decides which release path runs.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import androidx.annotation.RequiresApi

open class ContentProviderCaller(
  private val resolver: ContentResolver,
  private val authority: Uri,
) : ProviderCaller {
  @Throws(RemoteException::class)
  override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
    // From API 24 the client is AutoCloseable, so use() releases it; earlier levels release it
    // explicitly in finally.
    return if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
      callModern(method, arg, extras)
    } else {
      callLegacy(method, arg, extras)
    }
  }

  @Throws(RemoteException::class)
  private fun callLegacy(method: String, arg: String?, extras: Bundle?): Bundle? {
    // With no matching provider the client is null and the call returns null.
    val provider = resolver.acquireUnstableContentProviderClient(authority)
    try {
      return provider?.call(method, arg, extras)
    } finally {
      provider?.release()
    }
  }

  @RequiresApi(24)
  @Throws(RemoteException::class)
  private fun callModern(method: String, arg: String?, extras: Bundle?): Bundle? {
    return resolver.acquireUnstableContentProviderClient(authority)?.use {
      it.call(method, arg, extras)
    }
  }
}
