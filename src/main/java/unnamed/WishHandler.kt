/*
 * Consumes BackOrCancel values and emits the matching WishEvent, Back or Cancel, through
 * wishSource, one emission per value.
 */
package unnamed

import android.app.Activity

internal class WishHandler(
    private val activity: Activity,
    private val wishSource: WishSource,
) : Consumer<BackOrCancel> {

    override fun accept(value: BackOrCancel) {
        when (value) {
            BackOrCancel.BACK -> {
                wishSource.emitWish(WishEvent.Back)
            }

            BackOrCancel.CANCEL -> {
                wishSource.emitWish(WishEvent.Cancel)
            }
        }
    }
}
