package unnamed

import com.yandex.passport.internal.ui.OrientationLock

/**
 * The sloth screens' orientation locker on the activity's [OrientationLock], as its sloth client: the
 * orientation stays fixed until every handle it gave is closed.
 */
class SlothOrientationLockerImpl(private val orientationLock: OrientationLock) : OrientationLocker {

    override fun lock(): DisposableHandle {
        val holder = orientationLock.acquire(OrientationLock.Client.SLOTH)
        return object : DisposableHandle {
            override fun close() = holder.close()
        }
    }
}
