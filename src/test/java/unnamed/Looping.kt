@file:JvmName("Looping")

package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import java.util.concurrent.Callable
import java.util.function.BooleanSupplier
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** The main looper runs [stepMs] of its clock a round until [condition] holds; fails after [timeoutMs] of real time. */
@JvmOverloads
fun idleUntil(stepMs: Long = 20, timeoutMs: Long = 20_000, condition: BooleanSupplier) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition.asBoolean) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
    }
}

/** As [idleUntil], until [value] gives something other than null, which it returns. */
fun <T : Any> idleFor(value: Callable<T?>): T {
    var found: T? = null
    idleUntil { value.call().also { found = it } != null }
    return found!!
}

/** The list laid out on a 1080x1920 screen until it holds a row at [position] (its adapter's changes reach it on a next frame); gives the row. */
fun RecyclerView.row(position: Int): View {
    idleUntil {
        requestLayout()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position) != null
    }
    return findViewHolderForAdapterPosition(position)!!.itemView
}
