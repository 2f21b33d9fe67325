package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.methods.MethodName
import com.yandex.passport.internal.provider.InternalProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.shadows.ShadowContentResolver

/**
 * The sign-in part's provider for one test (Robolectric drops it after the test): the first call of [method] after [hold]
 * is done by the part's own provider at once, but handed back only after [release], which then waits until [caller]'s
 * code has done with it on the calling thread; every other call goes through at once.
 */
class HeldSignInCall private constructor(private val method: MethodName, private val caller: Class<*>) : ContentProvider() {
    private val provider = InternalProvider()
    private val armed = AtomicBoolean()
    private val called = CountDownLatch(1)
    private val released = CountDownLatch(1)
    @Volatile private var thread: Thread? = null

    val isHeld get() = called.count == 0L

    fun hold() = armed.set(true)

    fun release() {
        released.countDown()
        idleUntil { thread!!.stackTrace.none { it.className.startsWith(caller.name) } }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val answer = provider.call(method, arg, extras)
        if (method == this.method.name && armed.compareAndSet(true, false)) {
            thread = Thread.currentThread()
            called.countDown()
            check(released.await(20, TimeUnit.SECONDS))
        }
        return answer
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        @JvmStatic
        fun register(context: Context, method: MethodName, caller: Class<*>): HeldSignInCall =
            HeldSignInCall(method, caller).also { ShadowContentResolver.registerProviderInternal(InternalProvider.authority(context), it) }
    }
}
