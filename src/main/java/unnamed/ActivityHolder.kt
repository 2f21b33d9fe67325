/*
 * Base holder that keeps a typed AppCompatActivity and exposes it as a plain Activity.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

abstract class ActivityHolder<A : AppCompatActivity>(
    @JvmField val myActivity: A
) {
    val activity: Activity
        get() = myActivity
}
