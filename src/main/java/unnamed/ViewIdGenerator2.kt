package unnamed

import android.os.Build
import android.view.View
import java.util.concurrent.atomic.AtomicInteger

internal object ViewIdGenerator2 {

    /**
     * メインスレッドで生成する View ID のカウンタ。0x00FFFFFE から 1 ずつ減らしていく
     */
    private var nextViewId: Int = 0x00FFFFFE

    /**
     * メインスレッドで呼ぶ場合は [nextViewId] を利用して、
     * メインスレッド以外で呼ぶ場合は `View.generateViewId` または ID生成ロジックを利用する
     *
     * @return View ID
     */
    fun generateViewId(): Int {
        // nextViewId is a plain, unsynchronized field, so only the main thread may touch it. Other
        // threads use atomic sources.
        if (android.os.Looper.getMainLooper().thread === Thread.currentThread()) {
            val currentId = nextViewId
            // 1 を返した次は 0x00FFFFFE に戻る
            nextViewId = (if (currentId == 1) 0x00FFFFFF else currentId) - 1
            return currentId
        }
        // NOTE: `View.generateViewId` は API Level 17 以上で利用できる
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            View.generateViewId()
        } else {
            nextFallbackId()
        }
    }

    private val fallbackIdCounter = AtomicInteger(1)

    /**
     * 1 から 0x00FFFFFF (16777215) までの View ID を順に生成する
     *
     * @see View.generateViewId
     */
    private fun nextFallbackId(): Int {
        while (true) {
            val result = fallbackIdCounter.get()
            var newValue = result + 1
            if (newValue > 0x00FFFFFF) newValue = 1
            // If another thread changed the counter since get, this retries. 0x00FFFFFF is
            // returned once and the counter then wraps to 1.
            if (fallbackIdCounter.compareAndSet(result, newValue)) return result
        }
    }
}
