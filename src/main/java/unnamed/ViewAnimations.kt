/*
 * Fades the view from fully transparent to opaque over one second.
 */
package unnamed

import android.view.View

fun View.fadeIn() {
    animator {
        targets {
            invoke(this@fadeIn) {
                alpha(0f, 1f)
            }
        }
        animate(duration(seconds = 1))
    }.start()
}
